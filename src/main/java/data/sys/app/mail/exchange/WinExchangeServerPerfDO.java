/*
 * Holds one set of Exchange server performance readings: an instance name, a record name and Float
 * counters for user counts, database session hit rate and RPC rates. Plain setters fill each
 * field, getKey identifies the record by its instance name, and populateFrom fills a DataModel
 * from another TekObject through the inherited populate method.
 */
package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.app.mail.exchange.ExchangeServerPerfDO;

/**
 * WinExchangeServerPerfDO represents Exchange server performance objects.
 */
public class WinExchangeServerPerfDO extends ExchangeServerPerfDO implements TekObject {
	/**
	 * Fixed serial version so serialized instances stay compatible while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2348602587031984610L;
		private String rec_name;
		private String exch_srvr_instance_name;
		/**
		 * The counters are boxed Float, so a reading that was never set stays null rather than 0.
		 */
		private Float active_user_count;
		private Float database_session_hit_rate;
		private Float user_count;
		private Float rpc_operations_per_sec;
		private Float rpc_packets_per_sec;
		private Float rpc_requests;
		/** 
		 * This is the default Constructor for the WinExchangeServerPerfDO Object.
		 */
		public WinExchangeServerPerfDO()
		{
		}		
		
		/**
		 * Returns a new DataModel object, populated with the values in the
		 * obj parameter.
		 */
		@Override
		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			// Delegates to the inherited populate with its flag set to true and returns whatever
			// DataModel it produces.
			retVal=populate(true,obj);
			return retVal;
		}
		
		/**
		 * The key is the instance name alone, so two records for the same instance share a key,
		 * and the key is null until setExch_srvr_instance_name is called.
		 */
		public String getKey() {
			return this.exch_srvr_instance_name;
		}
		
		public String getRec_name() {
			return rec_name;
		}

		public void setRec_name(String rec_name) {
			this.rec_name = rec_name;
		}

		public Float getActive_user_count() {
			return active_user_count;
		}

		public void setActive_user_count(Float active_user_count) {
			this.active_user_count = active_user_count;
		}

		public Float getDatabase_session_hit_rate() {
			return database_session_hit_rate;
		}

		public void setDatabase_session_hit_rate(Float database_session_hit_rate) {
			this.database_session_hit_rate = database_session_hit_rate;
		}

		public String getExch_srvr_instance_name() {
			return exch_srvr_instance_name;
		}

		public void setExch_srvr_instance_name(String exch_srvr_instance_name) {
			this.exch_srvr_instance_name = exch_srvr_instance_name;
		}

		public Float getRpc_operations_per_sec() {
			return rpc_operations_per_sec;
		}

		public void setRpc_operations_per_sec(Float rpc_operations_per_sec) {
			this.rpc_operations_per_sec = rpc_operations_per_sec;
		}

		public Float getRpc_packets_per_sec() {
			return rpc_packets_per_sec;
		}

		public void setRpc_packets_per_sec(Float rpc_packets_per_sec) {
			this.rpc_packets_per_sec = rpc_packets_per_sec;
		}

		public Float getRpc_requests() {
			return rpc_requests;
		}

		public void setRpc_requests(Float rpc_requests) {
			this.rpc_requests = rpc_requests;
		}

		public Float getUser_count() {
			return user_count;
		}

		public void setUser_count(Float user_count) {
			this.user_count = user_count;
		}
}
