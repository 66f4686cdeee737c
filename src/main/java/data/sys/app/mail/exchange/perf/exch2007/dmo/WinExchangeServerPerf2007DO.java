/*
 * Extends the ExchangePerfServer transfer object with further server-level counters: RPC averaged
 * latency, slow packets, client backoff, client RPCs failed because the server is too busy, and
 * slow qp and search threads. It has no population logic of its own. Values arrive only through
 * these setters or through whatever the superclass supplies. Each counter declared here stays null
 * until set.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfServer;

public class WinExchangeServerPerf2007DO extends ExchangePerfServer
{
	private static final long     serialVersionUID = -955446416287707224L;
	
	private Float   rpc_averaged_latency;	
	
	private Float   rpc_num_of_slow_packets;
	
	private Float   rpc_client_backoff_per_sec;
	
	private Float   slow_qp_threads;
	
	/**
	 * Kept apart from client_rpcs_failed_server_too_busy below: one field holds the per-second
	 * rate, the other the plain count, each with its own accessors.
	 */
	private Float   client_rpcs_failed_server_too_busy_per_sec;
	
	private Float   client_rpcs_failed_server_too_busy;
	
	private Float   slow_search_threads;
	
	/**
	 * The no-argument constructor leaves every counter declared here null.
	 */
	public WinExchangeServerPerf2007DO() {
	}

	public Float getClient_rpcs_failed_server_too_busy() {
		return client_rpcs_failed_server_too_busy;
	}

	public void setClient_rpcs_failed_server_too_busy(
			Float client_rpcs_failed_server_too_busy) {
		this.client_rpcs_failed_server_too_busy = client_rpcs_failed_server_too_busy;
	}

	public Float getClient_rpcs_failed_server_too_busy_per_sec() {
		return client_rpcs_failed_server_too_busy_per_sec;
	}

	public void setClient_rpcs_failed_server_too_busy_per_sec(
			Float client_rpcs_failed_server_too_busy_per_sec) {
		this.client_rpcs_failed_server_too_busy_per_sec = client_rpcs_failed_server_too_busy_per_sec;
	}
	
	public Float getRpc_averaged_latency() {
		return rpc_averaged_latency;
	}

	public void setRpc_averaged_latency(Float rpc_averaged_latency) {
		this.rpc_averaged_latency = rpc_averaged_latency;
	}

	public Float getRpc_client_backoff_per_sec() {
		return rpc_client_backoff_per_sec;
	}

	public void setRpc_client_backoff_per_sec(Float rpc_client_backoff_per_sec) {
		this.rpc_client_backoff_per_sec = rpc_client_backoff_per_sec;
	}

	public Float getRpc_num_of_slow_packets() {
		return rpc_num_of_slow_packets;
	}

	public void setRpc_num_of_slow_packets(Float rpc_num_of_slow_packets) {
		this.rpc_num_of_slow_packets = rpc_num_of_slow_packets;
	}

	public Float getSlow_qp_threads() {
		return slow_qp_threads;
	}

	public void setSlow_qp_threads(Float slow_qp_threads) {
		this.slow_qp_threads = slow_qp_threads;
	}

	public Float getSlow_search_threads() {
		return slow_search_threads;
	}

	public void setSlow_search_threads(Float slow_search_threads) {
		this.slow_search_threads = slow_search_threads;
	}
	
	
}
