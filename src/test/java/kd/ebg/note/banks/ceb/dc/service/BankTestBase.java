/*
 * Starts the bank front-end stand-in on a free port, answering from reply files that each test
 * writes, and sets the request context as the host does before it runs a plug-in class.
 */
package kd.ebg.note.banks.ceb.dc.service;

import bank.BankFrontEnd;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.bank.info.BankAcnt;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

public abstract class BankTestBase {
    protected static final String ACC_NO = "37010188000012345";

    @TempDir
    protected Path data;
    protected HttpServer bank;

    @BeforeEach
    void startBank() throws IOException {
        bank = BankFrontEnd.start(0, data);
        EBContext context = EBContext.getContext();
        // The bound port is read back from the server's address, so the bank address matches
        // whatever port the server actually holds.
        context.setBankAddress("http://localhost:" + bank.getAddress().getPort());
        context.setCharset("GBK");
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(ACC_NO);
        context.setAcnt(acnt);
    }

    @AfterEach
    void stopBank() {
        // A delay of zero stops the server at once instead of waiting for open exchanges.
        bank.stop(0);
    }

    /** Writes a reply of ReturnCode 0000; each record is "FIELD=value;FIELD=value". */
    protected void reply(String code, boolean batch, String... records) throws IOException {
        // Example: reply("b2e016083", false, "CD_PAC_NO=1;CD_STATUS=CS01") puts
        // <RespData><CD_PAC_NO>1</CD_PAC_NO><CD_STATUS>CS01</CD_STATUS></RespData> straight under
        // TransContent; with batch true the records sit inside one BatchRespList, and with no
        // records that list is empty.
        StringBuilder xml = new StringBuilder();
        for (String record : records) {
            xml.append("<RespData>");
            for (String field : record.split(";")) {
                // The limit of 2 keeps any later '=' inside the value; a field without '=' fails
                // with ArrayIndexOutOfBoundsException.
                String[] pair = field.split("=", 2);
                xml.append('<').append(pair[0]).append('>').append(pair[1]).append("</").append(pair[0]).append('>');
            }
            xml.append("</RespData>");
        }
        String list = batch ? "<BatchRespList>" + xml + "</BatchRespList>" : xml.toString();
        replyXml(code, "<Transaction><TransContent><ReturnCode>0000</ReturnCode><ReturnMsg>ok</ReturnMsg>" + list + "</TransContent></Transaction>");
    }

    protected void replyXml(String code, String xml) throws IOException {
        // Each reply file is named after its transaction code and written as UTF-8 with a matching
        // declaration, independent of the GBK set on the context.
        Files.write(data.resolve(code + ".xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }
}
