// Stands in for the platform: a detail query service that also serves past dates.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
