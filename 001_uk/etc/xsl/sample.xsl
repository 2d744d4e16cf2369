<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a sample TEI-like inscription into the lucene-document that IndexManager indexes. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" indent="yes"/>

  <xsl:template match="/TEI">
    <lucene-document id="{@id}">
      <header>
        <tei><xsl:copy-of select="teiHeader/title"/></tei>
      </header>
      <fields>
        <field name="title" indexed="tokenized" stored="yes" vector="no" xpath="title">
          <xsl:value-of select="teiHeader/title"/>
        </field>
        <field name="greek-text" indexed="tokenized" stored="compress" vector="with-positions-offsets">
          <xsl:value-of select="text/ab[@lang='grc']"/>
        </field>
        <field name="name" indexed="un-tokenized" stored="yes" vector="no">
          <xsl:value-of select="text/ab/persName"/>
        </field>
        <field name="dates" indexed="un-tokenized" stored="yes" vector="no">
          <xsl:value-of select="teiHeader/date/@when"/>
        </field>
        <sort name="sort-title"><xsl:value-of select="lower-case(teiHeader/title)"/></sort>
        <sort name="sort-date"><xsl:value-of select="teiHeader/date/@when"/></sort>
      </fields>
    </lucene-document>
  </xsl:template>
</xsl:stylesheet>
