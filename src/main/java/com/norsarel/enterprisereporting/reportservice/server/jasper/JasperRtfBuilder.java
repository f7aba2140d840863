/*
 * Supplies the RTF-specific settings for JasperBuilder: the "rtf" extension, an RTF exporter, and
 * the parameter keys for a filled report and its output file name.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRRtfExporter;

public class JasperRtfBuilder extends JasperBuilder {
    
    public String getFilenameExtension(){return "rtf";}
    public JRExporter getExporterType(){return new JRRtfExporter();}
    /**
     * These keys are read straight from the base JRExporterParameter class, not from an
     * RTF-specific parameter class.
     */
    public JRExporterParameter getExporterParameterPrintType(){return JRExporterParameter.JASPER_PRINT;}
    public JRExporterParameter getExporterParameterOutFileNameType(){return JRExporterParameter.OUTPUT_FILE_NAME;}
}
