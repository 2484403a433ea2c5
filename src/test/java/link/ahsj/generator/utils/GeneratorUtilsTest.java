/*
 * Integration tests for GeneratorUtils.generator that write into a temporary directory and inspect
 * the generated files. createTables runs once to create the two MySQL tables that the generation
 * tests read. The generate helper fixes every argument except the ones under test, and read loads
 * a generated file as UTF-8. The Oracle test needs no database: it accepts the driver's first
 * connect packet on a local socket and checks its text.
 */
package link.ahsj.generator.utils;

import com.baomidou.mybatisplus.annotation.DbType;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 功能描述 需要 .ci/mariadb.sh 启动的 MariaDB (127.0.0.1:3307)
 */
class GeneratorUtilsTest {
    /**
     * JUnit injects a new directory for each test, so the outputs of the standard and api runs
     * never mix.
     */
    @TempDir
    Path out;

    /**
     * Runs once for the class; IF NOT EXISTS lets reruns reuse the tables that earlier runs left
     * behind.
     */
    @BeforeAll
    static void createTables() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3307/generator", "generator", "generator");
             Statement st = conn.createStatement()) {
            st.execute("CREATE TABLE IF NOT EXISTS t_book (id BIGINT PRIMARY KEY, book_title VARCHAR(64) COMMENT '书名', asdd_ss DATETIME)");
            st.execute("CREATE TABLE IF NOT EXISTS t_shelf (id BIGINT PRIMARY KEY, shelf_code VARCHAR(16))");
        }
    }

    /**
     * The "t_" prefix is stripped, so t_book yields Book classes; the assertions expect "library"
     * in the package path and "admin/book" in URLs.
     */
    private void generate(String codeType, String packageName, DbType dbType, String ip, String port, String[] tableNames, boolean oracleServerId) {
        GeneratorUtils.generator(codeType, packageName, "library", dbType, out.toString(), "100", "图书管理", "id", "admin", "book", null,
                ip, port, "generator", "generator", "generator", new String[]{"t_"}, tableNames, oracleServerId);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(out.resolve(path)), StandardCharsets.UTF_8);
    }

    @Test
    void inputChecksStopBeforeConnecting() {
        // Port "1" would fail to connect, so getting these messages shows the checks run first; "
        // " counts as blank.
        assertEquals("请输入数据库ip", assertThrows(IllegalArgumentException.class,
                () -> generate("api", null, DbType.MYSQL, " ", "1", new String[]{"t_book"}, false)).getMessage());
        assertEquals("请输入表名称", assertThrows(IllegalArgumentException.class,
                () -> generate("api", null, DbType.MYSQL, "127.0.0.1", "1", null, false)).getMessage());
    }

    @Test
    void oracleSendsSidOrServiceName() throws Exception {
        // Spaces are removed so the check holds whatever spacing the descriptor uses.
        assertTrue(oracleConnectPacket(true).replace(" ", "").contains("(SID=generator)"));
        assertTrue(oracleConnectPacket(false).replace(" ", "").contains("(SERVICE_NAME=generator)"));
    }

    private String oracleConnectPacket(boolean oracleServerId) throws Exception {
        // Port 0 binds any free port, which is read back and passed to the generator.
        try (ServerSocket server = new ServerSocket(0)) {
            // Runs in the background because the generator blocks on the handshake while this
            // thread accepts.
            CompletableFuture<Void> call = CompletableFuture.runAsync(() ->
                    generate("api", null, DbType.ORACLE, "127.0.0.1", String.valueOf(server.getLocalPort()), new String[]{"T_BOOK"}, oracleServerId));
            String packet;
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                byte[] buf = new byte[4096];
                // ISO-8859-1 maps each byte to one char, so binary header bytes decode without
                // error; only the first read is kept, and the test relies on it holding the
                // descriptor.
                packet = new String(buf, 0, in.read(buf), StandardCharsets.ISO_8859_1);
            }
            // With the socket and the listener closed, no reply arrives, so the generator's
            // connection fails and join can finish.
            server.close();
            // join wraps the failure in CompletionException, hence the broad Exception type.
            assertThrows(Exception.class, call::join);
            return packet;
        }
    }

    @Test
    void standardModeWritesCodePagesAndSql() throws Exception {
        // An empty package name still yields the com/nebula/web/modules/library base checked
        // below.
        generate("standard", "", DbType.MYSQL, "127.0.0.1", "3307", new String[]{"t_book", "t_shelf"}, false);
        String base = "com/nebula/web/modules/library/";
        for (String name : new String[]{"Book", "Shelf"}) {
            for (String file : new String[]{"entity/" + name, "mapper/" + name + "Mapper", "service/I" + name + "Service",
                    "service/impl/" + name + "ServiceImpl"}) {
                assertTrue(Files.exists(out.resolve(base + file + ".java")), file);
            }
            String table = name.toLowerCase();
            // For Book this gives admin/book/book, which is shared by the controller mapping, the
            // page paths and the menu SQL.
            String dir = "admin/book/" + table;
            assertTrue(read(base + "controller/" + name + "Controller.java").contains("@RequestMapping(\"/" + dir + "\")"));
            for (String page : new String[]{"list", "add", "update"}) {
                assertTrue(Files.exists(out.resolve("js/" + dir + "/" + page + ".js")), page);
                assertTrue(read("html/" + dir + "/" + page + ".ftl").contains("${request.contextPath}/js/" + dir + "/" + page + ".js"), page);
            }
            assertTrue(read("sql/" + table + "/sql.sql").contains("'图书管理', '/" + dir + "/list'"));
        }
        assertTrue(read(base + "entity/Book.java").contains("fill = FieldFill.INSERT_UPDATE"));
        String bookSql = read("sql/book/sql.sql");
        // Offset 9 is the length of "VALUES ('", so the substring is the first quoted value before
        // '100'; the shelf SQL must not repeat it.
        assertFalse(read("sql/shelf/sql.sql").contains(bookSql.substring(bookSql.indexOf("VALUES ('") + 9, bookSql.indexOf("', '100'"))));
    }

    @Test
    void apiModeWritesRestControllerAndSqlOnly() throws Exception {
        generate("api", null, DbType.MYSQL, "127.0.0.1", "3307", new String[]{"t_book"}, false);
        assertTrue(read("com/nebula/web/modules/library/controller/BookController.java").contains("@RestController"));
        assertTrue(read("sql/book/sql.sql").contains("/admin/book/book/list"));
        // Api mode writes no page templates or scripts, unlike standard mode.
        assertFalse(Files.exists(out.resolve("html")));
        assertFalse(Files.exists(out.resolve("js")));
    }
}
