// Stands in for the bank's front-end server: answers a B2EActTrsQry request from a ledger file.
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FrontServerStub {
    private static final String[] FIELDS = {"AcNo", "TransDate", "TransTime", "Amount", "Currency", "DCFlag", "Balance", "Remark", "Toacct", "Toacna"};
    private final String password;
    private final List<String[]> rows;

    /** The ledger's first line is "userPassword|password"; each other line is one transaction, its FIELDS split by "|". */
    public FrontServerStub(Path ledger) throws IOException {
        List<String> lines = Files.readAllLines(ledger);
        password = lines.get(0).split("\\|")[1];
        rows = lines.stream().skip(1).map(line -> line.split("\\|", -1)).collect(Collectors.toList());
    }

    public String answer(String uri, String request, String charsetName) {
        Element query = JDomUtils.string2Root(request, charsetName).getChild("Body").getChild("List").getChild("Map");
        String acNo = query.getChildText("AcNo");
        Element root = JDomUtils.createRoot("Message");
        Element head = JDomUtils.addChild(root, "Head");
        if (!uri.contains("?userPassword=" + password + "&")) {
            JDomUtils.addChild(head, "IBSReturnCode", "EBLN0001");
            JDomUtils.addChild(head, "IBSReturnMsg", "wrong userPassword");
            return JDomUtils.root2String(root, charsetName);
        }
        String begin = query.getChildText("BeginDate"), end = query.getChildText("EndDate");
        List<String[]> selected = rows.stream().filter(row -> row[0].equals(acNo) && row[1].compareTo(begin) >= 0
                && row[1].compareTo(end) <= 0).collect(Collectors.toList());
        int from = Math.min(Integer.parseInt(query.getChildText("currentIndex")) - 1, selected.size());
        int to = Math.min(from + Integer.parseInt(query.getChildText("pageSize")), selected.size());
        JDomUtils.addChild(head, "IBSReturnCode", "000000");
        JDomUtils.addChild(head, "IBSReturnMsg", "success");
        JDomUtils.addChild(head, "AcNo", acNo);
        Element body = JDomUtils.addChild(root, "Body");
        JDomUtils.addChild(body, "rowcnt", String.valueOf(selected.size()));
        Element list = JDomUtils.addChild(body, "List");
        for (String[] row : selected.subList(from, to)) {
            Element map = JDomUtils.addChild(list, "Map");
            for (int i = 1; i < FIELDS.length; i++) {
                JDomUtils.addChild(map, FIELDS[i], row[i]);
            }
        }
        return JDomUtils.root2String(root, charsetName);
    }
}
