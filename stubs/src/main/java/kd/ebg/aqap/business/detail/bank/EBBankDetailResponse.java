// Stands in for the platform: the details that one parse gives.
package kd.ebg.aqap.business.detail.bank;

import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;
import lombok.Value;

@Value
public class EBBankDetailResponse {
    List<DetailInfo> details;
}
