/*
 * Implements the report format contract with one constant each for CSV, PDF, RTF and XLS. Each
 * constant hard-codes its content types and extension. Each picks its builder by calling the
 * matching getter on the factory it is passed, so the enum holds no state and the factory decides
 * which builder object comes back.
 */
package com.norsarel.enterprisereporting.reportservice;

import com.norsarel.enterprisereporting.reportservice.server.IReportBuilder;
import com.norsarel.enterprisereporting.reportservice.server.IReportFactory;

public enum ReportFormatEnum implements IReportFormat {
	CSV {
		public String getResponseContentType() {
			return "text/plain";
		}
		public String getHeaderContentType() {
			return "text/plain";
		}
		public String getFilenameExtension() {
			return "csv";
		}

		public IReportBuilder getBuilder(IReportFactory reportFactory) {
			return reportFactory.getCsvBuilder();
		}
	},
	PDF {
		public String getResponseContentType() {
			return "application/pdf";
		}
		public String getHeaderContentType() {
			return "application/pdf";
		}
		public String getFilenameExtension() {
			return "pdf";
		}
		public IReportBuilder getBuilder(IReportFactory reportFactory) {
			return reportFactory.getPdfBuilder();
		}
	},
	RTF {
		public String getResponseContentType() {
			// For RTF, and likewise XLS, the response content type differs from the header content
			// type, so the two getters are not interchangeable for these formats.
			return "application/x-msdownload";
		}
		public String getHeaderContentType() {
			return "application/msword";
		}
		public String getFilenameExtension() {
			return "rtf";
		}
		public IReportBuilder getBuilder(IReportFactory reportFactory) {
			return reportFactory.getRtfBuilder();
		}
	},
	XLS {
		public String getResponseContentType() {
			return "application/x-msdownload";
		}
		public String getHeaderContentType() {
			return "application/xls";
		}
		public String getFilenameExtension() {
			return "xls";
		}
		public IReportBuilder getBuilder(IReportFactory reportFactory) {
			return reportFactory.getXlsBuilder();
		}
	}
}
