<?xml version="1.0" encoding="UTF-8"?>
<!-- HTML publication (HTMLPublication, Saxon): the source is the TED file of the trainings,
     $catTemp the catalogue tree, $properties the labels. Writes one page, named after the
     publication unit, into the destination directory $dir. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:t="urn:toma" exclude-result-prefixes="t">
  <xsl:param name="dir"/>
  <xsl:param name="lang"/>
  <xsl:param name="properties"/>
  <xsl:param name="filename_default"/>
  <xsl:param name="catTemp"/>
  <xsl:param name="publish_org"/>
  <xsl:variable name="ted" select="/ted"/>
  <xsl:variable name="labels" select="document($properties)/properties"/>

  <xsl:function name="t:label">
    <xsl:param name="key"/>
    <xsl:variable name="l" select="$labels/label[@key = $key]"/>
    <xsl:value-of select="($l/@*[name() = $lang], $l/@eng)[1]"/>
  </xsl:function>

  <xsl:template match="/">
    <xsl:variable name="path" select="translate($dir, '\', '/')"/>
    <xsl:result-document method="html" encoding="ISO-8859-1" href="{iri-to-uri(concat(
        if (starts-with($path, '/')) then 'file://' else 'file:///', $path, '/'))}{encode-for-uri(translate($filename_default, '/\', '--'))}.html">
      <html>
        <head>
          <title><xsl:value-of select="$filename_default"/></title>
          <link rel="stylesheet" type="text/css" href="style.css"/>
        </head>
        <body>
          <h1><xsl:value-of select="$filename_default"/></h1>
          <xsl:apply-templates select="document($catTemp)/catalogues/*"/>
        </body>
      </html>
    </xsl:result-document>
  </xsl:template>

  <xsl:template match="catalogueToPublish">
    <div class="catalogue">
      <h2><xsl:value-of select="title"/></h2>
      <xsl:if test="normalize-space(description)"><p><xsl:value-of select="description"/></p></xsl:if>
      <xsl:apply-templates select="formation | catalogueToPublish"/>
    </div>
  </xsl:template>

  <xsl:template match="formation">
    <xsl:variable name="tr" select="$ted/(trainingCourse | trainingProgramme)[@key = current()/code]"/>
    <div class="training">
      <h3><xsl:value-of select="title"/></h3>
      <p><b><xsl:value-of select="t:label('code')"/>: </b><xsl:value-of select="$tr/code"/></p>
      <p><b><xsl:value-of select="t:label('sessions')"/>: </b>
        <xsl:value-of select="if (beginDate = '0') then t:label('noSession') else string-join(for $d in beginDate return translate($d, '-', '/'), ', ')"/></p>
      <xsl:if test="duree != '0'">
        <p><b><xsl:value-of select="t:label('duration')"/>: </b><xsl:value-of select="duree"/></p>
      </xsl:if>
      <xsl:if test="$publish_org = 'true'">
        <p><b><xsl:value-of select="t:label('organism')"/>: </b><xsl:value-of select="$tr/organism/denomination"/></p>
      </xsl:if>
      <xsl:for-each-group select="$tr/(objectives, pointsDealtWith, contentDescription, prerequisites, audience)[normalize-space()]" group-adjacent="name()">
        <h4><xsl:value-of select="t:label(current-grouping-key())"/></h4>
        <xsl:for-each select="current-group()/descendant-or-self::text()[normalize-space()]">
          <p><xsl:value-of select="."/></p>
        </xsl:for-each>
      </xsl:for-each-group>
    </div>
  </xsl:template>
</xsl:stylesheet>
