/*
 * Stand-in for the bank's direct-connect front end, not the bank's code: an HTTP server on
 * loopback that answers each request message from a data folder, one reply file <TransCode>.xml a
 * transaction. It keeps the reply's RespData records whose fields equal the request's non-empty
 * ReqData fields of the same name, pages them by START_NUM/QUERY_NUM and sets SUMNUM to the number
 * kept. A reply with no TransContent (an error or rights reply) is served as it is; a code with
 * no file gets an error reply. Replies go out in the charset of the request's content type.
 * Start: bank.BankFrontEnd <port> <data folder>
 */
package bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFrontEnd {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("bank front end at http://localhost:" + server.getAddress().getPort() + ", replies from " + args[1]);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> reply(exchange, data));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, Path data) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String charset = contentType != null && contentType.contains("charset=") ? contentType.replaceAll(".*charset=", "").trim() : "UTF-8";
        Element answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = answer(new SAXBuilder().build(in).getRootElement(), data);
        } catch (JDOMException e) {
            answer = error("not a message: " + e.getMessage());
        }
        byte[] bytes = new XMLOutputter(Format.getPrettyFormat().setEncoding(charset)).outputString(new Document(answer)).getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=" + charset);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Element answer(Element request, Path data) throws IOException, JDOMException {
        String code = request.getChild("TransHead").getChildTextTrim("TransCode");
        Path file = data.resolve(code + ".xml");
        if (!Files.exists(file)) {
            return error("no reply for " + code);
        }
        Element reply = new SAXBuilder().build(file.toFile()).detachRootElement();
        Namespace ns = reply.getNamespace();
        Element content = reply.getChild("TransContent", ns);
        if (content == null) {
            return reply;
        }
        Element reqData = request.getChild("TransContent").getChild("ReqData");
        Element list = content.getChild("BatchRespList", ns) != null ? content.getChild("BatchRespList", ns) : content;
        List<Element> kept = new ArrayList<>();
        for (Element record : list.getChildren("RespData", ns)) {
            boolean same = true;
            for (Element field : reqData.getChildren()) {
                String value = record.getChildTextTrim(field.getName(), ns);
                same &= field.getTextTrim().isEmpty() || value == null || value.equals(field.getTextTrim());
            }
            if (same) {
                kept.add(record);
            }
        }
        list.removeChildren("RespData", ns);
        int start = Integer.parseInt(value(reqData, "START_NUM", "1"));
        int count = Integer.parseInt(value(reqData, "QUERY_NUM", String.valueOf(kept.size())));
        for (int i = start - 1; i < kept.size() && i < start - 1 + count; i++) {
            list.addContent(kept.get(i));
        }
        content.removeChildren("SUMNUM", ns);
        content.addContent(0, new Element("SUMNUM", ns).setText(String.valueOf(kept.size())));
        return reply;
    }

    private static String value(Element reqData, String name, String otherwise) {
        String value = reqData.getChildTextTrim(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static Element error(String message) {
        return new Element("Transaction").addContent(new Element("error").setText(message));
    }
}
