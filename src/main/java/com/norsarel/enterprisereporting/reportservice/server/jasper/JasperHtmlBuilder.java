/*
 * Supplies the HTML-specific settings a JasperBuilder subclass provides: the "html" file extension
 * and the JasperReports parameter keys for passing a filled report and an output file name to an
 * exporter.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import com.norsarel.enterprisereporting.reportservice.ReportServiceException;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

public class JasperHtmlBuilder extends JasperBuilder{
    
    public String getFilenameExtension(){return "html";}
    public JRExporter getExporterType() throws ReportServiceException {return null;} //No exporter instance is supplied for HTML
    /**
     * Both parameter keys come from the HTML exporter's parameter class, like the PDF builder's
     * keys come from its own.
     */
    public JRExporterParameter getExporterParameterPrintType(){ return JRHtmlExporterParameter.JASPER_PRINT; }
    public JRExporterParameter getExporterParameterOutFileNameType(){ return JRHtmlExporterParameter.OUTPUT_FILE_NAME; }
    
}
