/*
 * Supplies JasperBuilder with a CSV exporter and its parameter keys, which it uses to write the
 * filled report as comma-separated text.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRCsvExporterParameter;

/*
 * JasperCsvBuilder implementation class  of JasperBuilder abstract class
 *
 */
public class JasperCsvBuilder extends JasperBuilder {
	@Override
	public String getFilenameExtension() {
		return "csv";
	}

	@Override
	public JRExporter getExporterType() {

		JRCsvExporter csvExporter = new JRCsvExporter();
		// Each record ends with a single line feed, whatever the platform's line separator.
		csvExporter.setParameter(JRCsvExporterParameter.RECORD_DELIMITER, "\n");
		return csvExporter;

	}

	@Override
	public JRExporterParameter getExporterParameterPrintType() {
		return JRCsvExporterParameter.JASPER_PRINT;
	}

	@Override
	public JRExporterParameter getExporterParameterOutFileNameType() {

		return JRCsvExporterParameter.OUTPUT_FILE_NAME;
	}


}
