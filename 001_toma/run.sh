#!/usr/bin/env bash
# Starts a program of 001_toma (default ixredex.toma.TOMA) in its working folder,
# $TOMA_HOME (default ~/toma): a copy of 001_toma/app and the TED files, made on the
# first start and kept after, so that a run changes no tracked file.
# Build first: mvn -B -q install -DskipTests
set -e
repo=$(cd "$(dirname "$0")/.." && pwd)
home=${TOMA_HOME:-$HOME/toma}
main=${1:-ixredex.toma.TOMA}
[ $# -gt 0 ] && shift
mkdir -p "$home"
cp -rn "$repo/001_toma/app/." "$home/"
cp -n "$repo/002_ted/ted.xsd" "$repo/002_ted/ted.dtd" "$repo/002_ted/TedXML.properties" "$home/"
cd "$home"
# the JDK's own XSLT for plain JAXP transformations (fop brings an old Xalan that Java 17 breaks)
exec java ${TOMA_JAVA_OPTS} -Djavax.xml.transform.TransformerFactory=com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl -cp "$repo/001_toma/target/toma-1.0.jar:$repo/001_toma/target/lib/*" "$main" "$@"
