/*
 * Drives ReportServiceJarEndpoint.ExecuteReport end to end against a per-test H2 file database and
 * a temporary folder holding SalesReport.jrxml, then checks the returned map and the bytes of the
 * written file. setUp builds the folders, copies the report and fills a SALES table before each
 * test. run and assertRefused wrap ExecuteReport with fixed requester values, and bytes and
 * content read back the file that the returned URI names. The last test checks FileUriScheme on
 * its own.
 */
package com.norsarel.enterprisereporting.reportservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mchange.v2.c3p0.C3P0Registry;
import com.norsarel.enterprisereporting.reportservice.server.FileUriScheme;
import com.norsarel.enterprisereporting.reportservice.server.jasper.JasperGeneratedReport;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportServiceJarEndpointTest {

	/**
	 * One or more hyphen-joined groups of lowercase hex digits, matched against the service
	 * tracking id.
	 */
	private static final String TICKET = "[0-9a-f]+(-[0-9a-f]+)+";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String reports;
	private String out;
	private String conn;
	private String url;

	/**
	 * TemporaryFolder gives every test a fresh root, so the database and both folders start empty
	 * each time.
	 */
	@Before
	public void setUp() throws Exception {
		// The trailing separator matters because the endpoint and the assertions append file names
		// straight onto these paths, as in reports + "SalesReport.jasper".
		reports = tmp.newFolder("reports").getPath() + File.separator;
		out = tmp.newFolder("out").getPath() + File.separator;
		Files.copy(getClass().getResourceAsStream("/SalesReport.jrxml"), Paths.get(reports, "SalesReport.jrxml"));
		url = "jdbc:h2:" + tmp.getRoot().getPath() + "/sales";
		try (Connection c = DriverManager.getConnection(url, "sa", "pw"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE SALES(ITEM VARCHAR(20), AMOUNT INT, REGION VARCHAR(10))");
			s.execute("INSERT INTO SALES VALUES ('Apples', 10, 'north'), ('Pears', 20, 'south'), ('Plums', 30, 'north')");
		}
		conn = "driver=org.h2.Driver;jdbcUrl=" + url + ";user=sa;password=pw";
	}

	/**
	 * Every call uses principal alice, requester id req-1, the file scheme, image path /img/ and
	 * locale en, with region=north, so only the north rows are filled.
	 */
	private Map run(String reportName, String viewFormat, String connString) throws Exception {
		Map params = new HashMap();
		params.put("region", "north");
		return ReportServiceJarEndpoint.ExecuteReport("alice", reportName, viewFormat, "req-1", connString, "file",
				out, "/img/", reports, "en", params);
	}

	private byte[] bytes(Map response) throws Exception {
		String uri = (String) response.get(ReportServiceConstants.URI_OF_GENERATED_REPORT);
		return Files.readAllBytes(Paths.get(uri.substring("file:///".length())));
	}

	private String content(Map response) throws Exception {
		return new String(bytes(response), StandardCharsets.ISO_8859_1);
	}

	/**
	 * Fails unless ExecuteReport throws with the expected error enum, and also requires that
	 * nothing was written to out; the exception is returned so callers can inspect its message.
	 */
	private ReportServiceException assertRefused(ReportServiceErrorEnumeration expected, String reportName,
			String viewFormat, String connString, String uriSchema) throws Exception {
		ReportServiceException refused = null;
		try {
			ReportServiceJarEndpoint.ExecuteReport("alice", reportName, viewFormat, "req-1", connString, uriSchema,
					out, "/img/", reports, "en", new HashMap());
			fail("expected " + expected);
		} catch (ReportServiceException e) {
			refused = e;
			assertEquals(expected, e.getErrorEnum());
		}
		assertEquals(0, new File(out).list().length);
		return refused;
	}

	@Test
	public void pdfReportIsCompiledFilledAndDescribed() throws Exception {
		// Comparing the c3p0 pool count before and after shows that a request leaves no pooled
		// data source registered.
		int pools = C3P0Registry.getNumPooledDataSources();
		Map response = run("SalesReport", "pdf", conn);
		assertEquals(pools, C3P0Registry.getNumPooledDataSources());

		assertTrue(new File(reports + "SalesReport.jasper").exists());
		String ticket = (String) response.get(ReportServiceConstants.SERVICE_TRACKING_ID);
		String name = (String) response.get(ReportServiceConstants.GENERATED_REPORT_NAME);
		// The name is an 8-digit group, a 6-digit group, the service tracking id and the report
		// name joined by hyphens, ending in .pdf.
		assertTrue(name, name.matches("\\d{8}-\\d{6}-" + Pattern.quote(ticket) + "-SalesReport\\.pdf"));
		assertEquals("file:///" + out + name, response.get(ReportServiceConstants.URI_OF_GENERATED_REPORT));
		assertEquals("alice", response.get(ReportServiceConstants.REQUESTER_PRINCIPAL));
		assertEquals("req-1", response.get(ReportServiceConstants.REQUESTER_TRACKING_ID));
		// Exactly the five entries checked above, nothing more.
		assertEquals(5, response.size());
		assertTrue(content(response).startsWith("%PDF"));

		// Rerunning from a nested folder shows the .jasper is compiled next to whichever jrxml the
		// reports path points at.
		reports = tmp.newFolder("jasper", "jrxml").getPath() + File.separator;
		Files.copy(getClass().getResourceAsStream("/SalesReport.jrxml"), Paths.get(reports, "SalesReport.jrxml"));
		assertTrue(content(run("SalesReport", "pdf", conn)).startsWith("%PDF"));
		assertTrue(new File(reports + "SalesReport.jasper").exists());
	}

	@Test
	public void csvReportHoldsTheRowsThatTheParameterPicked() throws Exception {
		// The first line carries the image path and locale; Pears is absent because its region is
		// south and the parameter picks north.
		assertEquals("/img/ en,\nApples,10\nPlums,30\n", content(run("SalesReport", "csv", conn)));
		assertEquals("text/plain", ReportFormatEnum.CSV.getHeaderContentType());
	}

	@Test
	public void rtfReportIsAnRtfDocument() throws Exception {
		assertTrue(content(run("SalesReport", "rtf", conn)).startsWith("{\\rtf"));
	}

	@Test
	public void xlsReportIsAnExcelWorkbook() throws Exception {
		// The format is given in upper case, so the endpoint must accept the format name
		// case-insensitively.
		byte[] head = Arrays.copyOf(bytes(run("SalesReport", "XLS", conn)), 4);
		assertArrayEquals(new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0}, head);
	}

	@Test
	public void precompiledReportIsUsedWithoutJrxml() throws Exception {
		// Only Precompiled.jasper exists, with no matching jrxml, so the run proves the compiled
		// file is used directly.
		JasperCompileManager.compileReportToFile(reports + "SalesReport.jrxml", reports + "Precompiled.jasper");
		assertTrue(content(run("Precompiled", "csv", conn)).endsWith("Apples,10\nPlums,30\n"));
	}

	@Test
	public void reportNameWithBlanksIsFoundAndNamedWithoutThem() throws Exception {
		// The blank is dropped both when finding SalesReport.jrxml and when naming the output.
		Map response = run("Sales Report", "pdf", conn);
		String name = (String) response.get(ReportServiceConstants.GENERATED_REPORT_NAME);
		assertTrue(name, name.endsWith("-SalesReport.pdf"));
		assertTrue(new File(out + name).exists());
	}

	@Test
	public void emptyRequiredValueIsRefused() throws Exception {
		// Each of the four required values is emptied in turn and each yields DEFAULT_ERROR.
		assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "", "pdf", conn, "file");
		assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "SalesReport", "", conn, "file");
		assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "SalesReport", "pdf", "", "file");
		assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "SalesReport", "pdf", conn, "");
	}

	@Test
	public void missingReportIsRefused() throws Exception {
		assertRefused(ReportServiceErrorEnumeration.JRXML_FILE_NOTFOUND, "Missing", "pdf", conn, "file");
	}

	@Test
	public void reportOutsideItsFolderIsRefused() throws Exception {
		// The copy sits in the reports folder's parent, so "../other" would resolve to a real file
		// yet must still be refused.
		Files.copy(Paths.get(reports, "SalesReport.jrxml"), tmp.getRoot().toPath().resolve("other.jrxml"));
		assertRefused(ReportServiceErrorEnumeration.REPORT_CLIENT_BAD_REQUEST_VALUE, "../other", "pdf", conn, "file");
	}

	@Test
	public void connectionStringIsDecodedAndNeedsItsFourParts() throws Exception {
		assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "SalesReport", "pdf", "driver=org.h2.Driver", "file");
		// A part without '=' cannot be parsed; the refusal's message must not contain the password
		// value.
		String unparsed = "driver;jdbcUrl=" + url + ";user=sa;password=secret";
		assertFalse(assertRefused(ReportServiceErrorEnumeration.DEFAULT_ERROR, "SalesReport", "pdf", unparsed, "file")
				.getMessage().contains("secret"));
		// A URL-encoded connection string is decoded before it is split into its parts.
		assertTrue(content(run("SalesReport", "csv", URLEncoder.encode(conn, "UTF-8"))).contains("Plums,30"));
		try (Connection c = DriverManager.getConnection(url, "sa", "pw"); Statement s = c.createStatement()) {
			// Clearing the password shows that an empty "password=" value is accepted.
			s.execute("ALTER USER SA SET PASSWORD ''");
		}
		assertTrue(content(run("SalesReport", "csv", conn.replace("password=pw", "password="))).contains("Plums,30"));
	}

	@Test
	public void eachRequestGetsItsOwnServiceTicket() throws Exception {
		Map first = run("SalesReport", "csv", conn);
		Map second = run("SalesReport", "csv", conn);
		String ticket = (String) first.get(ReportServiceConstants.SERVICE_TRACKING_ID);
		assertTrue(ticket, ticket.matches(TICKET));
		assertNotEquals(ticket, second.get(ReportServiceConstants.SERVICE_TRACKING_ID));
		assertEquals("req-1", second.get(ReportServiceConstants.REQUESTER_TRACKING_ID));
	}

	@Test
	public void fileUriUsesSlashesAndMatchesOnlyTheFileScheme() throws Exception {
		JasperGeneratedReport report = new JasperGeneratedReport();
		report.setGeneratedReport("C:\\out\\a.pdf");
		FileUriScheme scheme = new FileUriScheme("file");
		assertEquals("file:///C:/out/a.pdf", scheme.makeUri(report).toString());
		assertTrue(scheme.isMatchScheme("FILE"));
		assertFalse(scheme.isMatchScheme("http"));
	}
}
