package com.cyritix.dialogs2;

import com.lanveza.util.AppSettings;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Creates an end device on the LoRaWAN servers
 *
 */
public final class DeviceProvisioner {

	/**
	 * Escapes quotes and backslashes so that free text can be placed inside a JSON string
	 * 
	 * @param value
	 * @return the escaped text, or null if value is null
	 */
	private static String escapeJson(String value) {
		if (value == null) {
			// String concatenation turns this null into the four letters null, so a null name is
			// sent as the JSON text "null".
			return null;
		}
		// Backslashes must be doubled before quotes are escaped. Otherwise the backslash added in
		// front of a quote would be doubled again: a"b must become a\"b, not a\\"b.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Registers a new end device
	 * 
	 * @param JoinEUI
	 * @param DevEUI
	 * @param name
	 * @param description
	 * @return 0 in case of success, 1 on HTTP status 403, 2 on any other status, 99 if an exception occured
	 */
	private static int registerEndDevice(String JoinEUI, String DevEUI, String name, String description){
		
		try{
			StringEntity input;
			// With no description, the field is left out of both the body and field_mask. The
			// server then leaves it unset instead of storing an empty text.
			if(description==null||description.equals("")){
				// The device id is always "eui-" plus the lower-cased DevEUI. The three later
				// requests build the same id into their URLs, so they can only find the device if
				// this format stays identical everywhere.
				input = new StringEntity("{\"end_device\": { \"ids\": { "+
						 " \"device_id\": \"eui-"+DevEUI.toLowerCase()+"\","+
						 "\"dev_eui\":\""+DevEUI+"\","+
						 "\"join_eui\":\""+JoinEUI+"\" }, "+
						 "\"name\": \""+escapeJson(name)+"\", "+
						 "\"join_server_address\": \""+AppSettings.ttnJoinServer+"\", "+
						 "\"network_server_address\": \""+AppSettings.ttnNetworkServer+"\", "+
						 "\"application_server_address\": \""+AppSettings.ttnApplicationServer+"\" }, "+
						 "\"field_mask\": { \"paths\": [\"name\", "+
						 "\"join_server_address\", "+
						 "\"network_server_address\", "+
						 "\"application_server_address\", "+
						 "\"ids.device_id\","+
						 "\"ids.dev_eui\", "+
						 "\"ids.join_eui\"] } }");
			}else{
				input = new StringEntity("{\"end_device\": { \"ids\": { "+
						 " \"device_id\": \"eui-"+DevEUI.toLowerCase()+"\","+
						 "\"dev_eui\":\""+DevEUI+"\","+
						 "\"join_eui\":\""+JoinEUI+"\" }, "+
						 "\"name\": \""+escapeJson(name)+"\", "+
						 "\"description\": \""+escapeJson(description)+"\", "+
						 "\"join_server_address\": \""+AppSettings.ttnJoinServer+"\", "+
						 "\"network_server_address\": \""+AppSettings.ttnNetworkServer+"\", "+
						 "\"application_server_address\": \""+AppSettings.ttnApplicationServer+"\" }, "+
						 "\"field_mask\": { \"paths\": [\"name\", "+
						 "\"description\", "+
						 "\"join_server_address\", "+
						 "\"network_server_address\", "+
						 "\"application_server_address\", "+
						 "\"ids.device_id\","+
						 "\"ids.dev_eui\", "+
						 "\"ids.join_eui\"] } }");
			}		
			input.setContentType("application/json");
			
		    try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
		    // The host and the application id come from AppSettings. The application id must match
		    // the one used by the three later requests.
		    HttpPost postRequest = new HttpPost("https://"+AppSettings.ttnIdentityServer+"/api/v3/applications/"+AppSettings.ttnApplicationId+"/devices");
		    postRequest.setHeader("Accept", "application/json");
		    postRequest.addHeader("Authorization", "Bearer "+AppSettings.ttnApiKey);
		    postRequest.addHeader("Content-Type", "application/json");
		    postRequest.addHeader("User-Agent", "airConfig/1");

		    postRequest.setEntity(input);
		    HttpResponse response = httpClient.execute(postRequest);
			
		    // Only exactly 200 counts as success. Any other status, including other 2xx codes,
		    // returns 1 or 2.
		    if (response.getStatusLine().getStatusCode() != 200) {
		    	// 403 is reported separately as 1 so the caller can tell a refused permission from
		    	// other failures.
		    	if (response.getStatusLine().getStatusCode() == 403) {
			    	return 1;
		    	}
			    return 2;
			}
		    
		    return 0;	
		    }
		}catch(Exception e){
			e.printStackTrace();
			// Every exception maps to 99. This includes network errors and a NullPointerException
			// from a null DevEUI in toLowerCase.
			return 99;
		}
		
	}
	
	/**
	 * Sets the application key in the join server
	 * 
	 * @param JoinEUI
	 * @param AppKey
	 * @param DevEUI
	 * @return true in case of success, false otherwise
	 */
	private static boolean setJoinServerAppKey(String JoinEUI, String AppKey, String DevEUI){
		
		try{
			StringEntity input;
			
			// Only the paths listed in field_mask are written, so a key placed in the body but
			// left out of the mask would be ignored.
			input = new StringEntity("{\"end_device\": { \"ids\": "+
					"{ \"device_id\": \"eui-"+DevEUI.toLowerCase()+"\", "+
					"\"dev_eui\": \""+DevEUI+"\", "+
					"\"join_eui\": \""+JoinEUI+"\" }, "+
					"\"network_server_address\": \""+AppSettings.ttnNetworkServer+"\", "+
					"\"application_server_address\": \""+AppSettings.ttnApplicationServer+"\", "+
					"\"root_keys\": { \"app_key\": { \"key\": \""+AppKey+"\" } " +
					"} }, \"field_mask\": { \"paths\": "+
					"[\"network_server_address\", "+
					"\"application_server_address\", "+
					"\"ids.device_id\", "+
					"\"ids.dev_eui\", "+
					"\"ids.join_eui\", "+
					"\"root_keys.app_key.key\"] } }");		
			input.setContentType("application/json");
			
		    try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
		    // The join server host is the same setting as join_server_address in the registration
		    // request. The path uses the device id created there.
		    HttpPut putRequest = new HttpPut("https://"+AppSettings.ttnJoinServer+"/api/v3/js/applications/"+AppSettings.ttnApplicationId+"/devices/eui-"+DevEUI.toLowerCase());
		    putRequest.setHeader("Authorization", "Bearer "+AppSettings.ttnApiKey);
			putRequest.addHeader("Content-Type", "application/json");
			putRequest.addHeader("User-Agent", "airConfig/1");

			putRequest.setEntity(input);
		    HttpResponse response = httpClient.execute(putRequest);
			
		    if (response.getStatusLine().getStatusCode() != 200) {
			    return false;
			}
		    
		    return true;	
		    }
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Updates a device in the network server
	 * 
	 * @param JoinEUI
	 * @param DevEUI
	 * @return true in case of success, false otherwise
	 */
	private static boolean updateNetworkServerSettings(String JoinEUI, String DevEUI){
		
		try{
			StringEntity input;
			
			// supports_class_c is always true here. The LoRaWAN and PHY versions are read from
			// AppSettings.appVersion and appVersionLabel.
			input = new StringEntity("{\"end_device\": { "+
					"\"supports_join\": true, "+
					"\"supports_class_c\": true, "+
					"\"lorawan_version\": \""+AppSettings.appVersion+"\", "+
					"\"ids\": { \"device_id\": \"eui-"+DevEUI.toLowerCase()+"\", "+
					"\"dev_eui\":\""+DevEUI+"\", "+
					"\"join_eui\":\""+JoinEUI+"\" }, "+
					"\"lorawan_phy_version\": \""+AppSettings.appVersionLabel+"\", "+
					"\"frequency_plan_id\": \""+AppSettings.ttnFrequencyPlan+"\" }, "+
					"\"field_mask\": { \"paths\": [\"supports_join\", "+
					"\"supports_class_c\", "+
					"\"lorawan_version\", "+
					"\"ids.device_id\", "+
					"\"ids.dev_eui\", "+
					"\"ids.join_eui\", "+
					"\"lorawan_phy_version\", "+
					"\"frequency_plan_id\"] } }");		
			input.setContentType("application/json");
			
		    try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
		    // The network server host is the same setting as network_server_address in the
		    // registration request.
		    HttpPut putRequest = new HttpPut("https://"+AppSettings.ttnNetworkServer+"/api/v3/ns/applications/"+AppSettings.ttnApplicationId+"/devices/eui-"+DevEUI.toLowerCase());
		    putRequest.setHeader("Authorization", "Bearer "+AppSettings.ttnApiKey);
			putRequest.addHeader("Content-Type", "application/json");
			putRequest.addHeader("User-Agent", "airConfig/1");

			putRequest.setEntity(input);
		    HttpResponse response = httpClient.execute(putRequest);
			
		    if (response.getStatusLine().getStatusCode() != 200) {
			    return false;
			}
		    
		    return true;	
		    }
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Updates a device in the application server
	 * 
	 * @param JoinEUI
	 * @param DevEUI
	 * @return true in case of success, false otherwise
	 */
	private static boolean updateApplicationServerIds(String JoinEUI, String DevEUI){
		
		try{
			StringEntity input;

			input = new StringEntity("{\"end_device\": { \"ids\": { "+
					" \"device_id\": \"eui-"+DevEUI.toLowerCase()+"\","+
					"\"dev_eui\":\""+DevEUI+"\","+
					"\"join_eui\":\""+JoinEUI+"\" } }, "+
					" \"field_mask\": { \"paths\": "+
					"[\"ids.device_id\", "+
					"\"ids.dev_eui\", "+
					"\"ids.join_eui\"] } }");		
			input.setContentType("application/json");
			
		    try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
		    // The application server host is the same setting as application_server_address in the
		    // registration request.
		    HttpPut putRequest = new HttpPut("https://"+AppSettings.ttnApplicationServer+"/api/v3/as/applications/"+AppSettings.ttnApplicationId+"/devices/eui-"+DevEUI.toLowerCase());
		    putRequest.setHeader("Authorization", "Bearer "+AppSettings.ttnApiKey);
			putRequest.addHeader("Content-Type", "application/json");
			putRequest.addHeader("User-Agent", "airConfig/1");

			putRequest.setEntity(input);
		    HttpResponse response = httpClient.execute(putRequest);
			
		    if (response.getStatusLine().getStatusCode() != 200) {
			    return false;
			}
		    
		    return true;	
		    }
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Entry point for creating a end device
	 * 
	 * @param name
	 * @param description
	 * @param JoinEUI
	 * @param AppKey
	 * @param DevEUI
	 * @return 0 in case of success, 1 or 2 if the registration failed, 99 if an exception occured or a later step failed
	 */
	public static int provisionDevice(String name, String description, String JoinEUI, String AppKey, String DevEUI){
		//register the end device
		int result = registerEndDevice(JoinEUI, DevEUI, name, description);
		// The steps must run in this order because each later request addresses the device
		// registered here. Earlier steps are not reverted when a later one fails.
		if (result == 0) {
			//connect to join server application
			//set join application key
			if(!setJoinServerAppKey(JoinEUI, AppKey, DevEUI)){
				// This 99 is the same value an exception in registration returns, so the caller
				// cannot tell which step failed.
				return 99;
			}
			
			//connect to network server application
			if(!updateNetworkServerSettings(JoinEUI, DevEUI)){
				return 99;
			}
			
			//set the ids in the application server
			if(!updateApplicationServerIds(JoinEUI, DevEUI)){
				return 99;
			}
			
			return 0;
		} else {
			// Registration failures 1, 2 or 99 are passed through unchanged.
			return result;
		}
		
	}
}
