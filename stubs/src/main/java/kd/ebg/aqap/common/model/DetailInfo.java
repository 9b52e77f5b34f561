// Stands in for the platform: one transaction detail.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;

@Data
public class DetailInfo {
    private String accNo, currency, oppBankName, oppAccNo, oppAccName, explanation, jsonMap, receiptNo;
    private BigDecimal debitAmount, creditAmount, balance;
    private LocalDateTime transTime;
    private LocalDate transDate;
}
