// Stands in for the platform: a detail query for one account and a date range.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import lombok.Value;

@Value
public class BankDetailRequest {
    Acnt acnt;
    LocalDate startDate;
    LocalDate endDate;

    @Value
    public static class Acnt {
        String accNo;
    }
}
