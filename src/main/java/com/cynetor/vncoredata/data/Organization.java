package com.cynetor.vncoredata.data;

import android.app.Application;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Organization object contains all the definition for an organization,
 * from its host environments to its security definitions.
 * <p>
 * A collection of organization objects provides access to which organization
 * and environment was chosen by the user.
 */

@SuppressWarnings("serial")
public class Organization {

////////////////////////////////////////////////////////////////////////////////////////////////////
	
///
/// Environment object definition
///
	
	public static class Environment {

	// Attributes -----------------------------------------------------------------------------------

		/** The @Key of this environment. */
		private String m_Key;
		
		public String getKey() { return m_Key; }
		
		/** The @Url of this environment. */
		private String m_Url;
		
		public String getUrl() { return m_Url; }
		
		/** The @Name of this environment. */
		private String m_Name;
		
		public String getName() { return m_Name; }
		
	// Construction ---------------------------------------------------------------------------------
		
		private Environment(String name, String url, String key) {
			m_Key = key;
			m_Url = url;
			m_Name = name;
		}
		
		/*!
		 * @brief Creates an Environment instance according to JSON definition.
		 */
	
		public static Environment create(JSONObject object) {
			// Returns null for a null object, or when key, environment_url or name is missing or
			// empty.
			Environment environment = null;
			
			if (object != null) {
			
				String key = object.optString("key");
				String url = object.optString("environment_url");
				String name = object.optString("name");
				
				if ((key != null) && (key.length() > 0) && (url != null) && (url.length() > 0) && (name != null) && (name.length() > 0)) {
					environment = new Environment(name, url, key);
				}
			}
			
			return environment;
		}
	}

////////////////////////////////////////////////////////////////////////////////////////////////////

///
/// Environments object definition
///

	public static class Environments extends ArrayList<Environment> {
		
	// Public methods -------------------------------------------------------------------------------
		
		/*!
		 * @brief Returns the Environment that matches the specified name.
		 * 
		 * If the environments list has only one entry, regardless of @name,
		 * the first entry is returned instead.
		 */

		Environment getEnvironment(String name) {
			Environment environment = null;
			
			// With exactly one environment the name is ignored and that entry is returned.
			// Otherwise the first exact name match is returned, or null.
			if (size() != 1) {
				for (Environment e : this) {
					if (e.getName().equals(name)) {
						environment = e;
						break;
					}
				}
			}
			else {
				environment = get(0);
			}
			
			return environment;
		}
		
		/*!
		 * @brief Class method that creates a collection of environment objects.
		 */
		
		public static Environments create(JSONArray array) {
			Environments list = null;
			Environment environment;
	
			list = new Environments();
					
			// A null array is treated like an empty one.
			for (int i = 0; array != null && i < array.length(); ++i) {
				environment = Environment.create(array.optJSONObject(i));
						
				if (environment != null) {
					list.add(environment);
				}
			}
					
			// An empty result is reported as null. Organization.create relies on this to reject
			// organizations without any valid environment.
			if (list.size() <= 0) {
				list = null;
			}
			
			return list;
		}
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////

///
/// Organization object definition
///
	
// Attributes -------------------------------------------------------------------------------------

	/** The @Name of this organization. */
	private String m_Name;
	
	public String getName() { return m_Name; }
	
	/** The @Product registered for this organization. */
	private String m_Product;
	
	public String getProduct() { return m_Product; }
	
	/** The @Environments available for this organization. */
	private Environments m_List;
	
	public Environments getEnvironments() { return m_List; }
	
// Public methods ---------------------------------------------------------------------------------

	/*!
	 * @brief Returns @Environment associated with the specified @name.
	 */

	public Environment getEnvironment(String name) {
		// Never null for instances built by create, which requires a non-null list.
		return m_List.getEnvironment(name);
	}
	
// Construction -----------------------------------------------------------------------------------
	
	/*!
	 * @brief Organization Simple Constructor.
	 */
	
	private Organization(String name, String product, Environments environment) {
		m_Name = name;
		m_Product = product;
		m_List = environment;
	}

	/*!
	 * @brief Creates an Organization instance according to its definition
	 * in JSON format.
	 */
	
	static Organization create(JSONObject object) {
		Organization organization = null;
		
		if (object != null) {
			String name = object.optString("name");
			String product = object.optString("product");
			Environments list = Environments.create(object.optJSONArray("list"));
			
			// Only the environment list decides acceptance, and a missing product is allowed.
			if ((list != null) && (name != null)) {
				organization = new Organization(name, product, list);
			}
		}
		
		return organization;
	}
	
////////////////////////////////////////////////////////////////////////////////////////////////////

///
/// Organizations object definition
///

	public static class Organizations extends ArrayList<Organization> {
		
	// Public methods -------------------------------------------------------------------------------

		/** Local Singleton */
		private static Organizations g_Instance = null;
		
		/*!
		 * @brief Returns the local Singleton
		 */
		
		public static Organizations getInstance() {
			return g_Instance;
		}
		
	// Construction ---------------------------------------------------------------------------------

		/*!
		 * @brief Simple constructor for the Organizations.
		 */
		
		private Organizations() {}
	
	
	// Attributes -----------------------------------------------------------------------------------

		/** The static @Organization entry found for the application. */
		private Organization m_Organization;
		
		public Organization getOrganization() { return m_Organization; }

		/** The static @Environment entry found for the application. */
		private Environment m_Environment;
		
	// Public methods -------------------------------------------------------------------------------
			
		/*!
		 * @brief Locates and creates Organization instances according to a resource
		 * definition in the app.
		 */
	
		public static Organizations create(Application context) {
			// Looks up the raw resource "target" by name. A result of 0 means the resource is
			// absent, and the singleton is left as it was.
			int id = context.getResources().getIdentifier("target", "raw", context.getPackageName());
		
			if (id != 0) {
				InputStream stream = context.getResources().openRawResource(id);
				Organizations organizations;
				try {
					organizations = decrypt(stream);
				}
				finally {
					try {
						stream.close();
					}
					catch (IOException e) {
						// Nothing more to release
					}
				}

				// An empty result, whether from a decrypt failure or from no valid entries, sets
				// the singleton to null.
				if (organizations.size() <= 0) {
					organizations = null;
				}
			
				g_Instance = organizations;
			}
		
			return g_Instance;
		}
		
		/*!
		 * @brief Decrypts the provided stream and parses the content to create 
		 * the list of organization entries in it.
		 * 
		 * Creates a new @Organizations instance, parses and decrypt the content
		 * of @stream and adds a new @Organization instance for each entry in 
		 * the array. If any entry fails to be created, it is simply skipped.
		 * 
		 * @param stream - the encrypted content of the target file.
		 * @return - The @Organizations object, left empty if decryption or parsing failed.
		 */
		
		public static Organizations decrypt(InputStream stream) {
			Organizations organizations = new Organizations();
			
			try {
				byte[] iv = new byte[16];
				
				// The stream starts with a 16-byte header, and the body is everything after it. A
				// short header read leaves the list empty.
				if (stream.read(iv) == iv.length) {
					// Sized from available(), which for a raw resource is the remaining length.
					// The read must return exactly that many bytes or nothing is parsed.
					byte[] data = new byte[stream.available()];
					
					if (stream.read(data) == data.length) {
						Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
						
						// The same 16 header bytes supply both the AES key and the CBC IV. A body
						// that is not whole padded blocks makes doFinal throw, and the list stays
						// empty.
						cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(iv, "AES"), new IvParameterSpec(iv));
						data = cipher.doFinal(data);
						
						// Decoded with the platform default charset, and the text must be a JSON
						// array. Entries that are not valid organizations are skipped.
						JSONArray list = JSONArrayInstrumentation.init(new String(data));
						
						for (int i = 0; i < list.length(); ++i) {
							Organization organization = Organization.create(list.optJSONObject(i));
							
							if (organization != null) {
								organizations.add(organization);
							}
						}
					}
				}
			}
			catch (Exception e) {
				// Invalid array
			}
			
			return organizations;
		}

		/*!
		 * @brief Stores the specified organization and environment as the
		 * developer defined value for these values.
		 */
		
		public void setEnvironment(String organization, String environment) {
			Settings.getInstance().setCachedAppName(organization);
			Settings.getInstance().setEnvironment(environment);
			// Cleared so that the next getEnvironment call resolves again from the new settings.
			m_Organization = null;
			m_Environment = null;
		}

		/*!
		 * @brief Obtains the current environment on this device
		 * 
		 */
		
		public Environment getEnvironment() {
			// Cached after the first successful lookup. While no match is found it stays null and
			// is retried on every call.
			if (m_Environment == null) {
				// A single organization is used whatever app name is cached.
				if (size() != 1) {
					String name = Settings.getInstance().getCachedAppName();
					
					for (Organization o : this) {
						if (o.getName().equals(name)) {
							m_Organization = o;
							break;
						}
					}
				}
				else {
					m_Organization = get(0);
				}
				
				if (m_Organization != null) {
					// With one environment that environment is returned whatever name is stored in
					// the settings.
					m_Environment = m_Organization.getEnvironment(Settings.getInstance().getEnvironment());
				}
			}
			
			return m_Environment;
		}
	}
}
