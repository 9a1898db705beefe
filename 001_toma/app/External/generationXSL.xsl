<?xml version="1.0" encoding="UTF-8"?>
<!-- Generic XSL publication, named in propertiesXSL.xml: the source is the TED file of the
     trainings; $catTemp, the catalogue tree file, is found beside it. Writes the catalogues with
     their trainings as XML. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output indent="yes"/>
  <xsl:param name="catTemp" select="'tempCat.xml'"/>
  <xsl:param name="title"/>
  <xsl:variable name="ted" select="/ted"/>

  <xsl:template match="/">
    <publication title="{$title}">
      <xsl:apply-templates select="document(resolve-uri($catTemp, base-uri(/)))/catalogues/*"/>
    </publication>
  </xsl:template>

  <xsl:template match="catalogueToPublish">
    <catalogue title="{title}">
      <xsl:copy-of select="description[normalize-space()]"/>
      <xsl:apply-templates select="formation | catalogueToPublish"/>
    </catalogue>
  </xsl:template>

  <xsl:template match="formation">
    <xsl:variable name="tr" select="$ted/*[@key = current()/code]"/>
    <training>
      <xsl:copy-of select="$tr/(title, code, duration)" copy-namespaces="no"/>
      <xsl:for-each select="beginDate[. != '0']"><session><xsl:value-of select="."/></session></xsl:for-each>
      <xsl:copy-of select="$tr/(objectives, pointsDealtWith, contentDescription, prerequisites, audience)[normalize-space()]" copy-namespaces="no"/>
    </training>
  </xsl:template>
</xsl:stylesheet>
