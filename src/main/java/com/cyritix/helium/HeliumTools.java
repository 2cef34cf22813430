package com.cyritix.helium;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanveza.gui.AirConfig;
import com.lanveza.util.AppSettings;
import com.lanveza.util.CodecUtils;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * REST client of the LoRa console ("Helium"): login, tenants and the devices of a tenant. The
 * base URL is the setting AppSettings.heliumUrl; every call but the login sends the token as
 * "Authorization: Bearer". Routes (JSON bodies, camel-case names as in the model classes):
 * <pre>
 * POST   /api/login                               {email, password} -> {token, auth, downlinkUrl, downlinkToken}
 * GET    /api/tenants?page=n                      -> Tenants {data, pagination}
 * POST   /api/tenants                             {name}
 * PUT    /api/tenants/{tenant}                    {name}
 * DELETE /api/tenants/{tenant}
 * POST   /api/tenants/{tenant}/endpoints          {type:"datacake"}
 * GET    /api/tenants/{tenant}/devices?page=n     -> Devices {data, pagination}
 * POST   /api/tenants/{tenant}/devices            {name, deviceId, tags, enabled, protocol:{attributes:{appEui, appKey, deviceClass}}}
 * GET    /api/tenants/{tenant}/devices/{device}   -> SingleDevice {data}
 * PUT    /api/tenants/{tenant}/devices/{device}   as POST
 * DELETE /api/tenants/{tenant}/devices/{device}
 * </pre>
 * Any status from 200 to 299 counts as success.
 */
public final class HeliumTools 
{
	/** ChirpStack URL and API token of the console's downlinks (from the login reply), handed to Datacake */
	public static String dlUrl = "";
	public static String dlToken = "";

	private static String token = null;
	private static int auth = 0;

	/** DevEUI -> device ID of the devices listed last */
	private static HashMap<String, Integer> deviceIds = new HashMap<String, Integer>();

	private static ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Logs in; on success the token, the authorisation level and the downlink access are kept.
	 * 
	 * @return true if the console accepted the user
	 */
	public static boolean login(String user, String password)
	{
		ObjectNode body = mapper.createObjectNode();
		body.put("email", user);
		body.put("password", password);
		String reply = request(new HttpPost(AppSettings.heliumUrl + "/api/login"), null, body.toString());
		if (reply == null)
		{
			token = null;
			auth = 0;
			return false;
		}
		try
		{
			ObjectNode result = (ObjectNode) mapper.readTree(reply);
			token = result.path("token").asText(null);
			auth = result.path("auth").asInt(0);
			dlUrl = result.path("downlinkUrl").asText("");
			dlToken = result.path("downlinkToken").asText("");
			return token != null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static String getToken()
	{
		return token;
	}

	/**
	 * @return the authorisation level of the login, 0 while not logged in
	 */
	public static int getAuth()
	{
		return auth;
	}

	/**
	 * @return rows {Integer id, String name} of all tenants (all pages), an empty array on failure
	 */
	public static Object[][] getTenantObjects(String argToken)
	{
		try
		{
			Tenants tenants = null;
			int page = 1;
			int pages = 1;
			while (page <= pages)
			{
				String reply = request(new HttpGet(AppSettings.heliumUrl + "/api/tenants?page=" + page), argToken, null);
				if (reply == null)
				{
					return new Object[0][];
				}
				Tenants next = mapper.readValue(reply, Tenants.class);
				if (tenants == null)
				{
					tenants = next;
				}
				else
				{
					tenants.addData(next.getData());
				}
				pages = next.getPagination() == null ? 1 : next.getPagination().getTotalPages();
				page++;
			}
			TenantData[] data = tenants.getData();
			Object[][] rows = new Object[data.length][];
			for (int i = 0; i < data.length; i++)
			{
				rows[i] = new Object[] { Integer.valueOf(data[i].getId()), data[i].getName() };
			}
			return rows;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new Object[0][];
		}
	}

	public static boolean createTenant(String name, String argToken)
	{
		ObjectNode body = mapper.createObjectNode();
		body.put("name", name);
		return request(new HttpPost(AppSettings.heliumUrl + "/api/tenants"), argToken, body.toString()) != null;
	}

	public static boolean updateTenant(Integer id, String name, String argToken)
	{
		ObjectNode body = mapper.createObjectNode();
		body.put("name", name);
		return request(new HttpPut(AppSettings.heliumUrl + "/api/tenants/" + id), argToken, body.toString()) != null;
	}

	public static boolean deleteTenant(String argToken, int id)
	{
		return request(new HttpDelete(AppSettings.heliumUrl + "/api/tenants/" + id), argToken, null) != null;
	}

	/**
	 * Adds the Datacake forwarding endpoint to the tenant.
	 */
	public static boolean addDCEndpointToTenant(int tenantId, String argToken)
	{
		ObjectNode body = mapper.createObjectNode();
		body.put("type", "datacake");
		return request(new HttpPost(AppSettings.heliumUrl + "/api/tenants/" + tenantId + "/endpoints"), argToken, body.toString()) != null;
	}

	/**
	 * Lists the devices of a tenant (all pages) and remembers their IDs by DevEUI.
	 * 
	 * @return rows of name, DevEUI, AppEUI, AppKey, class, enabled (Boolean), tags (comma-joined),
	 *         time of the last message and its RSSI; an empty array on failure
	 */
	public static Object[][] getDeviceObjects(String argToken, int tenantId)
	{
		try
		{
			Devices devices = null;
			int page = 1;
			int pages = 1;
			while (page <= pages)
			{
				String reply = request(new HttpGet(AppSettings.heliumUrl + "/api/tenants/" + tenantId + "/devices?page=" + page), argToken, null);
				if (reply == null)
				{
					return new Object[0][];
				}
				Devices next = mapper.readValue(reply, Devices.class);
				if (devices == null)
				{
					devices = next;
				}
				else
				{
					devices.addData(next.getData());
				}
				pages = next.getPagination() == null ? 1 : next.getPagination().getTotalPages();
				page++;
			}
			DeviceData[] data = devices.getData();
			Object[][] rows = new Object[data.length][];
			deviceIds.clear();
			for (int i = 0; i < data.length; i++)
			{
				DeviceData d = data[i];
				deviceIds.put(d.getDeviceId(), d.getId());
				DeviceData.Attributes attributes = d.getProtocol() == null || d.getProtocol().getAttributes() == null ? new DeviceData.Attributes() : d.getProtocol().getAttributes();
				String last = "";
				String rssi = "";
				if (d.getLastMessage() != null && d.getLastMessage().getTimestamp() != 0)
				{
					last = CodecUtils.formatDate(d.getLastMessage().getTimestamp() / 1000);
					rssi = Integer.toString(d.getLastMessage().getRssi());
				}
				rows[i] = new Object[] { d.getName(), d.getDeviceId(), attributes.getAppEui(), attributes.getAppKey(),
						attributes.getDeviceClass(), Boolean.valueOf(d.isEnabled()),
						d.getTags() == null ? "" : String.join(", ", d.getTags()), last, rssi };
			}
			return rows;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return new Object[0][];
		}
	}

	/**
	 * @return the ID of the device with this DevEUI from the last device list, 0 if unknown
	 */
	public static int getDeviceID(String devEui)
	{
		Integer id = deviceIds.get(devEui);
		return id == null ? 0 : id;
	}

	public static boolean createDevice(String name, int tenant, String appEui, String appKey, String devEui, String[] tags, String argToken, String devClass)
	{
		String body = deviceBody(name, devEui, appEui, appKey, tags, devClass, Boolean.TRUE);
		return request(new HttpPost(AppSettings.heliumUrl + "/api/tenants/" + tenant + "/devices"), argToken, body) != null;
	}

	public static boolean updateDevice(int deviceId, String name, int tenant, String appEui, String appKey, String[] tags, String argToken, String devClass, Boolean enabled)
	{
		String body = deviceBody(name, null, appEui, appKey, tags, devClass, enabled);
		return request(new HttpPut(AppSettings.heliumUrl + "/api/tenants/" + tenant + "/devices/" + deviceId), argToken, body) != null;
	}

	public static boolean deleteDevice(String argToken, int tenant, int deviceId)
	{
		return request(new HttpDelete(AppSettings.heliumUrl + "/api/tenants/" + tenant + "/devices/" + deviceId), argToken, null) != null;
	}

	/**
	 * @return the device with its last message, null on failure
	 */
	public static SingleDevice getDevice(String argToken, int tenantId, int deviceId)
	{
		String reply = request(new HttpGet(AppSettings.heliumUrl + "/api/tenants/" + tenantId + "/devices/" + deviceId), argToken, null);
		if (reply == null)
		{
			return null;
		}
		try
		{
			return mapper.readValue(reply, SingleDevice.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String deviceBody(String name, String devEui, String appEui, String appKey, String[] tags, String devClass, Boolean enabled)
	{
		ObjectNode body = mapper.createObjectNode();
		body.put("name", name);
		if (devEui != null)
		{
			body.put("deviceId", devEui);
		}
		ArrayNode tagArray = body.putArray("tags");
		if (tags != null)
		{
			for (String tag : tags)
			{
				tagArray.add(tag);
			}
		}
		if (enabled != null)
		{
			body.put("enabled", enabled.booleanValue());
		}
		ObjectNode attributes = body.putObject("protocol").putObject("attributes");
		attributes.put("appEui", appEui);
		attributes.put("appKey", appKey);
		attributes.put("deviceClass", devClass);
		return body.toString();
	}

	/**
	 * Sends one request.
	 * 
	 * @return the reply body ("" when empty) for a status 2xx, null otherwise or on an exception
	 */
	private static String request(HttpRequestBase request, String argToken, String json)
	{
		try (CloseableHttpClient httpClient = HttpClientBuilder.create().build())
		{
			request.addHeader("Accept", "application/json");
			request.addHeader("User-Agent", "airConfig/1");
			if (argToken != null)
			{
				request.addHeader("Authorization", "Bearer " + argToken);
			}
			if (json != null)
			{
				StringEntity input = new StringEntity(json, "UTF-8");
				input.setContentType("application/json");
				((HttpEntityEnclosingRequestBase) request).setEntity(input);
			}
			HttpResponse response = httpClient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			String reply = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status < 200 || status > 299)
			{
				AirConfig.printMessage("Console " + request.getMethod() + " " + request.getURI().getPath() + ": " + status + " " + reply, 12,
						AirConfig.getColor("mes.output.errorMessage"), true, false);
				return null;
			}
			return reply;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
