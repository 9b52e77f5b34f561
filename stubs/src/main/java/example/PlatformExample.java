// Stands in for the platform that loads the plug-in: runs its jobs against the bank's stand-in.
package example;

import java.nio.file.Path;
import java.time.LocalDate;

import kd.ebg.aqap.banks.jnb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.jnb.dc.service.detail.DetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PlatformExample {

    /** Arguments: ledger file, account, begin date, end date, then key=value bank parameters. */
    public static void main(String[] args) throws Exception {
        EBContext context = EBContext.getContext();
        context.setCharsetName("UTF-8");
        for (int i = 4; i < args.length; i++) {
            String[] parameter = args[i].split("=", 2);
            context.getBankParameters().put(parameter[0], parameter[1]);
        }
        BankBusinessConfig config = new BankBusinessConfig();
        System.out.println("bank version: " + config.getBankVersionID());
        for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
            System.out.println("setting " + item.getKey() + " " + item.getMlName().getDescription() + " choices "
                    + item.getMlSourceNames().stream().map(MultiLangEnumBridge::getDescription).toList() + " values "
                    + item.getSourceValues() + " default " + item.getDefaultValues() + " hidden " + item.isHide());
        }
        System.out.println("isWithPoint: " + BankBusinessConfig.isWithPoint());

        DetailImpl detail = new DetailImpl();
        ConnectionFactory factory = new ConnectionFactory();
        detail.configFactory(factory);
        System.out.println("uri: " + factory.getUri());
        System.out.println("service: " + detail.getBizCode() + " " + detail.getBizDesc() + " by " + detail.getDeveloper());

        FrontServerStub bank = new FrontServerStub(Path.of(args[0]));
        BankDetailRequest request = new BankDetailRequest(new BankDetailRequest.Acnt(args[1]), LocalDate.parse(args[2]), LocalDate.parse(args[3]));
        try {
            do {
                System.out.println("page from record " + detail.getCurrentPage());
                String response = bank.answer(factory.getUri(), detail.pack(request), context.getCharsetName());
                detail.parse(request, response).getDetails().forEach(System.out::println);
            } while (detail.isSupportPage() && !detail.isLastPage());
        } catch (RuntimeException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }
    }
}
