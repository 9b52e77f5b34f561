// Stands in for the platform: the connection to the bank's front-end server; it keeps the request uri.
package kd.ebg.egf.common.framework.communication;

import lombok.Data;

@Data
public class ConnectionFactory {
    private String uri;
}
