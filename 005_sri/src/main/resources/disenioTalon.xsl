<?xml version="1.0" encoding="UTF-8"?>
<!-- Talon de recepcion por internet del anexo ICE (XSL-FO): el talon de resumen
     (produccionNacional / importacion / cargaCero) y el talon de errores (errores/critica)
     que arma GestorTalonBean -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:template match="/talon">
    <fo:root font-family="Helvetica" font-size="9pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="A4" page-height="29.7cm" page-width="21cm" margin="1.5cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="A4">
        <fo:flow flow-name="xsl-region-body">
          <fo:block font-size="13pt" font-weight="bold" text-align="center" space-after="4mm">SERVICIO DE RENTAS INTERNAS</fo:block>
          <fo:block font-size="11pt" font-weight="bold" text-align="center" space-after="6mm">
            <xsl:choose>
              <xsl:when test="errores">ANEXO ICE - DETALLE DE ERRORES</xsl:when>
              <xsl:otherwise>ANEXO ICE - TALON RESUMEN</xsl:otherwise>
            </xsl:choose>
          </fo:block>
          <xsl:apply-templates select="cabecera"/>
          <xsl:apply-templates select="produccionNacional|importacion|cargaCero|errores"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template match="cabecera">
    <fo:table table-layout="fixed" width="100%" space-after="5mm">
      <fo:table-column column-width="5cm"/>
      <fo:table-column column-width="13cm"/>
      <fo:table-body>
        <xsl:call-template name="dato"><xsl:with-param name="n">RUC</xsl:with-param><xsl:with-param name="v" select="ruc"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Razon social</xsl:with-param><xsl:with-param name="v" select="razonSocial"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Secuencial</xsl:with-param><xsl:with-param name="v" select="normalize-space(secuencial)"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Tipo</xsl:with-param><xsl:with-param name="v" select="tipoInformacion"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Periodo</xsl:with-param><xsl:with-param name="v" select="periodo"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Usuario</xsl:with-param><xsl:with-param name="v" select="usuario"/></xsl:call-template>
        <xsl:call-template name="dato"><xsl:with-param name="n">Fecha</xsl:with-param><xsl:with-param name="v" select="fecha"/></xsl:call-template>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template name="dato">
    <xsl:param name="n"/><xsl:param name="v"/>
    <fo:table-row>
      <fo:table-cell><fo:block font-weight="bold"><xsl:value-of select="$n"/></fo:block></fo:table-cell>
      <fo:table-cell><fo:block><xsl:value-of select="$v"/></fo:block></fo:table-cell>
    </fo:table-row>
  </xsl:template>

  <!-- produccion nacional: produccion y ventas por mes; importacion: cantidad y ventas por mes -->
  <xsl:template match="produccionNacional|importacion">
    <fo:block font-weight="bold" space-before="3mm" space-after="2mm">
      <xsl:choose>
        <xsl:when test="self::importacion">IMPORTACION (cantidad / ventas)</xsl:when>
        <xsl:otherwise>PRODUCCION NACIONAL (produccion / ventas)</xsl:otherwise>
      </xsl:choose>
    </fo:block>
    <fo:table table-layout="fixed" width="100%" border="0.5pt solid black">
      <fo:table-column column-width="2.4cm"/>
      <fo:table-column column-width="6cm"/>
      <fo:table-column column-width="3.2cm" number-columns-repeated="3"/>
      <fo:table-header font-weight="bold">
        <fo:table-row>
          <fo:table-cell><fo:block>Codigo</fo:block></fo:table-cell>
          <fo:table-cell><fo:block>Producto</fo:block></fo:table-cell>
          <xsl:for-each select="/talon/meses/*">
            <fo:table-cell><fo:block text-align="end"><xsl:value-of select="."/></fo:block></fo:table-cell>
          </xsl:for-each>
        </fo:table-row>
      </fo:table-header>
      <fo:table-body>
        <xsl:for-each select="producto">
          <fo:table-row>
            <fo:table-cell><fo:block><xsl:value-of select="@codigoProducto"/></fo:block></fo:table-cell>
            <fo:table-cell><fo:block><xsl:value-of select="@descripcion"/></fo:block></fo:table-cell>
            <xsl:call-template name="meses"><xsl:with-param name="a" select="*[1]"/><xsl:with-param name="b" select="ventas"/></xsl:call-template>
          </fo:table-row>
        </xsl:for-each>
        <fo:table-row font-weight="bold">
          <fo:table-cell number-columns-spanned="2"><fo:block>TOTAL</fo:block></fo:table-cell>
          <xsl:call-template name="meses"><xsl:with-param name="a" select="totalProduccion|totalImportacion"/><xsl:with-param name="b" select="totalVentas"/></xsl:call-template>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template name="meses">
    <xsl:param name="a"/><xsl:param name="b"/>
    <xsl:for-each select="$a/primerMes|$a/segundoMes|$a/tercerMes">
      <xsl:variable name="mes" select="local-name()"/>
      <fo:table-cell><fo:block text-align="end"><xsl:value-of select="normalize-space(.)"/> / <xsl:value-of select="$b/*[local-name() = $mes]"/></fo:block></fo:table-cell>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="cargaCero">
    <fo:block font-weight="bold">CARGA EN CERO: el anexo no declara productos.</fo:block>
  </xsl:template>

  <xsl:template match="errores">
    <fo:block font-weight="bold" space-after="2mm">El anexo no se cargo porque contiene los siguientes errores:</fo:block>
    <xsl:for-each select="critica">
      <fo:block space-after="1mm"><xsl:value-of select="normalize-space(codigo)"/> - <xsl:value-of select="descripcion"/></fo:block>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
