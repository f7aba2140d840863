/*
 * Supplies the xls format's pieces to JasperBuilder: the file extension, a fresh JRXlsExporter per
 * call, and the two JRXlsExporterParameter keys under which the base builder passes the filled
 * print and the output file name.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

public class JasperXlsBuilder extends JasperBuilder {
    
    public String getFilenameExtension(){return "xls";}
    /**
     * A new exporter is created on each call.
     */
    public JRExporter getExporterType(){return new JRXlsExporter();}
    public JRExporterParameter getExporterParameterPrintType(){return JRXlsExporterParameter.JASPER_PRINT;}
    public JRExporterParameter getExporterParameterOutFileNameType(){return JRXlsExporterParameter.OUTPUT_FILE_NAME;}
}
