import com.norsarel.enterprisereporting.reportservice.ReportServiceJarEndpoint;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes a small H2 database, generates the SalesSummary report in the format named on the command
 * line (pdf, csv, rtf or xls) for the orders of at least 100, and prints the map that comes back.
 */
public class ReportExample {

	public static void main(String[] args) throws Exception {
		String url = "jdbc:h2:" + new File("target/example/sales").getAbsolutePath();
		try (Connection c = DriverManager.getConnection(url, "sa", "example"); Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS ORDERS");
			s.execute("CREATE TABLE ORDERS(CUSTOMER VARCHAR(40), AMOUNT INT)");
			s.execute("INSERT INTO ORDERS VALUES ('Ann', 250), ('Bob', 40), ('Cid', 120), ('Dee', 75)");
		}
		File reports = new File("target/example/reports");
		reports.mkdirs();

		Map params = new HashMap();
		params.put("minAmount", 100);
		Map response = ReportServiceJarEndpoint.ExecuteReport("example-user", "SalesSummary", args[0], "example-1",
				"driver=org.h2.Driver;jdbcUrl=" + url + ";user=sa;password=example", "file",
				reports.getAbsolutePath() + File.separator, "", new File("example").getAbsolutePath() + File.separator,
				"en", params);
		System.out.println(response);
	}
}
