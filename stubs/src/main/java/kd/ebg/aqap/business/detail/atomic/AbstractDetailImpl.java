// Stands in for the platform: the page state that a paged detail query shares across its calls.
package kd.ebg.aqap.business.detail.atomic;

import lombok.Getter;
import lombok.Setter;

public abstract class AbstractDetailImpl {
    @Getter
    private String currentPage = "1";
    @Getter
    @Setter
    private boolean lastPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }
}
