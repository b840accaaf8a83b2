package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model;

/**
 * One saved speed test: when ("MMM dd, yyyy HH:mm"), on which network type, and the three results
 * as shown ("12.5 Mbps", "23 ms").
 */
public final class SummaryRecord {
    public int id;
    public String networkDate;
    public String networkName;
    public String downloadSpeed;
    public String uploadSpeed;
    public String pingSpeed;
}
