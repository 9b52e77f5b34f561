/*
 * Exercises the JNB_DC detail query: the uri that configFactory sets, the request that pack
 * writes, how parse turns each Body/List/Map into a DetailInfo or throws, and the page state that
 * parse leaves for the next pack. Each test gets a new DetailImpl and ConnectionFactory, while the
 * charset and password sit in the shared static EBContext. The last test runs the pack, answer,
 * parse loop against FrontServerStub until the service reports its last page, as PlatformExample
 * does.
 */
package kd.ebg.aqap.banks.jnb.dc.service.detail;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import example.FrontServerStub;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DetailImplTest {
    private final BankDetailRequest request = new BankDetailRequest(new BankDetailRequest.Acnt("6222001"), LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31));
    private final DetailImpl detail = new DetailImpl();
    private final ConnectionFactory factory = new ConnectionFactory();

    @BeforeEach
    void context() {
        EBContext.getContext().setCharsetName("UTF-8");
        // The expected uri carries this password, so it is put before configFactory runs.
        EBContext.getContext().getBankParameters().put("userPassword", "jnb2024");
        detail.configFactory(factory);
    }

    /**
     * parse reads both IBSReturnCode and AcNo from the Head. IBSReturnMsg is fixed at "bad" so
     * that failure messages show where it lands.
     */
    private static String response(String code, String acNo, String body) {
        return "<Message><Head><IBSReturnCode>" + code + "</IBSReturnCode><IBSReturnMsg>bad</IBSReturnMsg><AcNo>" + acNo
                + "</AcNo></Head><Body>" + body + "</Body></Message>";
    }

    /**
     * A successful page for the request's account. rowcnt is the total number of rows across all
     * pages, not the rows in this page.
     */
    private static String page(String rowcnt, String... maps) {
        return response("000000", "6222001", "<rowcnt>" + rowcnt + "</rowcnt><List>" + String.join("", maps) + "</List>");
    }

    private static String map(String date, String time, String amount, String dcFlag, String balance) {
        return "<Map><TransDate>" + date + "</TransDate><TransTime>" + time + "</TransTime><Amount>" + amount
                + "</Amount><DCFlag>" + dcFlag + "</DCFlag><Balance>" + balance + "</Balance></Map>";
    }

    @Test
    void configFactorySetsTheUri() {
        assertEquals("/eweb/B2EActTrsQry.do?userPassword=jnb2024&SIGDATA=0", factory.getUri());
    }

    @Test
    void serviceNamesItself() {
        assertEquals(List.of("B2EActTrsQry", "明细查询", "Developer"), List.of(detail.getBizCode(), detail.getBizDesc(), detail.getDeveloper()));
    }

    @Test
    void packWritesTheQueryOfTheCurrentPage() {
        Element root = JDomUtils.string2Root(detail.pack(request), "UTF-8");
        assertEquals("B2EActTrsQry", root.getChild("Head").getChildText("TransCode"));
        assertTrue(root.getChild("Head").getChildText("ERPTrsTimestamp").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The Map's children in order: account, begin and end date as yyyy-MM-dd, currentIndex "1"
        // (the first record) and pageSize 16, which is Constants.PAGE_SIZE_N.
        assertEquals(List.of("6222001", "2024-03-01", "2024-03-31", "1", "16"),
                root.getChild("Body").getChild("List").getChild("Map").getChildren().stream().map(Element::getText).toList());
    }

    @Test
    void parseTurnsEachMapIntoADetail() {
        // The same row three times tests how repeated details get distinct receipt numbers.
        String rent = map("2024-03-02", "110646", "300.00", "D", "");
        List<DetailInfo> details = detail.parse(request, page("5", map("2024-03-01", "11.06.46", "5000.00", "C", "150.00"),
                rent, rent, rent, map("2024-03-03", "", "8.00", "D", "1.00"))).getDetails();
        // DCFlag C fills credit and leaves debit 0, and D does the reverse. An empty Balance gives
        // null. Time "11.06.46" with dots and "110646" without both give 11:06:46. An empty
        // TransTime gives midnight.
        assertEquals(List.of("0/5000.00/150.00/2024-03-01T11:06:46", "300.00/0/null/2024-03-02T11:06:46", "300.00/0/null/2024-03-02T11:06:46",
                "300.00/0/null/2024-03-02T11:06:46", "8.00/0/1.00/2024-03-03T00:00"), details.stream()
                .map(d -> d.getDebitAmount() + "/" + d.getCreditAmount() + "/" + d.getBalance() + "/" + d.getTransTime()).toList());
        // The first copy keeps the plain number, and later copies add -0001, -0002 in order.
        String receiptNo = details.get(1).getReceiptNo();
        assertEquals(List.of(receiptNo + "-0001", receiptNo + "-0002"), List.of(details.get(2).getReceiptNo(), details.get(3).getReceiptNo()));
        assertNotEquals(receiptNo, details.get(0).getReceiptNo());
    }

    @Test
    void parseFailsOnTheBanksCodeAnotherAccountOrAnEmptyField() {
        // The message holds the failure text, then the Head's code and message.
        assertEquals("明细查询失败 ：EBLN0001 bad。", assertThrows(RuntimeException.class,
                () -> detail.parse(request, response("EBLN0001", "6222001", ""))).getMessage());
        // Even with the success code, an AcNo other than the requested 6222001 is treated as a
        // failure.
        assertEquals("明细查询失败 ：000000 bad。", assertThrows(RuntimeException.class,
                () -> detail.parse(request, response("000000", "6222002", ""))).getMessage());
        assertTrue(assertThrows(RuntimeException.class, () -> detail.parse(request, page("1", map("2024-03-01", "", "", "C", ""))))
                .getMessage().startsWith("银行返回的交易金额为空"));
        assertTrue(assertThrows(RuntimeException.class, () -> detail.parse(request, page("1", map("", "", "1.00", "C", ""))))
                .getMessage().contains("<TransDate>为空"));
    }

    @Test
    void pageStateMovesWithRowcntUntilTheLastPage() {
        // rowcnt 17 with pages of 16. currentPage is a record index: 1+16 gives 17, which is still
        // within 17 rows, so this is not the last page. 17+16 gives 33, which passes 17, so it is.
        String row = map("2024-03-01", "", "1.00", "C", "");
        detail.parse(request, page("17", row));
        assertEquals(List.of(false, "17"), List.of(detail.isLastPage(), detail.getCurrentPage()));
        detail.parse(request, page("17", row));
        assertEquals(List.of(true, "33"), List.of(detail.isLastPage(), detail.getCurrentPage()));
        DetailImpl other = new DetailImpl();
        // A non-numeric rowcnt, a List with no Map, and a Body with no List each give at most one
        // detail. Each ends paging at once and leaves currentPage at "1".
        for (String response : List.of(page("n/a", row), page("40"), response("000000", "6222001", "<rowcnt>40</rowcnt>"))) {
            assertTrue(other.parse(request, response).getDetails().size() < 2);
            assertEquals(List.of(true, "1"), List.of(other.isLastPage(), other.getCurrentPage()));
        }
    }

    @Test
    void pagedRetrievalThroughTheBankFetchesEveryRowOfTheRange() throws Exception {
        FrontServerStub bank = new FrontServerStub(Path.of("stubs/ledger.txt"));
        List<DetailInfo> details = new ArrayList<>();
        do {
            details.addAll(detail.parse(request, bank.answer(factory.getUri(), detail.pack(request), "UTF-8")).getDetails());
        } while (detail.isSupportPage() && !detail.isLastPage());
        // The 17 rows come in two requests, 16 and then 1, so currentPage ends at 33.
        assertEquals(List.of("33", 17, LocalDate.of(2024, 3, 14)), List.of(detail.getCurrentPage(), details.size(), details.get(16).getTransDate()));
    }
}
