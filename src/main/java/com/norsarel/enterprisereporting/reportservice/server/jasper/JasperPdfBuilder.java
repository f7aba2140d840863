/*
 * Supplies the PDF-specific settings for JasperBuilder: the "pdf" extension, a PDF exporter, and
 * the parameter keys for a filled report and its output file name.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRPdfExporterParameter;

public class JasperPdfBuilder extends JasperBuilder {
    
    public String getFilenameExtension(){return "pdf";}
    /**
     * Builds a new JRPdfExporter on each call, so separate exports never share one exporter
     * instance.
     */
    public JRExporter getExporterType(){return new JRPdfExporter();}
    public JRExporterParameter getExporterParameterPrintType(){return JRPdfExporterParameter.JASPER_PRINT;}
    public JRExporterParameter getExporterParameterOutFileNameType(){return JRPdfExporterParameter.OUTPUT_FILE_NAME;}
}
