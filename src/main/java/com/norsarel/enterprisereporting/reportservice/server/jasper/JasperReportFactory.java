/*
 * Builds Jasper-based report builders for each supported output format. getReportBuilder passes
 * this factory to the requested format, which picks the matching getter here. Each getter then
 * returns a new builder object for that format.
 */
package com.norsarel.enterprisereporting.reportservice.server.jasper;

import com.norsarel.enterprisereporting.reportservice.IReportFormat;
import com.norsarel.enterprisereporting.reportservice.server.IReportBuilder;
import com.norsarel.enterprisereporting.reportservice.server.IReportFactory;

public class JasperReportFactory implements IReportFactory {
    
    @Override
    public IReportBuilder getReportBuilder(IReportFormat reportFormat)
    {
        // The format's getBuilder receives this factory.
        return reportFormat.getBuilder(this);
    }

    /**
     * Like every getter below, this creates a new builder on each call rather than caching one, so
     * no builder is shared between requests.
     */
    @Override
    public IReportBuilder getCsvBuilder()
    {
        return new JasperCsvBuilder();
    }

    @Override
    public IReportBuilder getHtmlBuilder()
    {
        return new JasperHtmlBuilder();
    }

    @Override
    public IReportBuilder getPdfBuilder()
    {
        return new JasperPdfBuilder();
    }

    @Override
    public IReportBuilder getRtfBuilder()
    {
        return new JasperRtfBuilder();
    }
    
    @Override
    public IReportBuilder getXlsBuilder()
    {
        return new JasperXlsBuilder();
    }
}
