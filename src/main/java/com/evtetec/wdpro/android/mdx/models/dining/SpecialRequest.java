/*
 * Models the special request form for a dining booking as nested Serializable types: the form has
 * an allergies item and an accessibility-requests item, each item has a type, a multi flag and an
 * array of options, and each option carries a value, display text and a selected flag. The
 * selected flag is the only option state a caller can change here, while the outer object's form
 * and links can also be replaced through setters.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;
import java.util.Map;

public class SpecialRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static class SpecialRequestOption implements Serializable{

		private static final long serialVersionUID = 1L;

		private String value;

		private String text;
		
		private boolean isSelected;
		
		public String getValue(){
			return value;
		}
		
		public String getText(){
			return text;
		}
		
		public boolean isSelected(){
			return isSelected;
		}
		
		public void setSelected(boolean isSelected){
			this.isSelected = isSelected;
		}
	}
	
	public static class SpecialRequestItem implements Serializable{
		
		private static final long serialVersionUID = 1L;

		private boolean multi;

		private String type;

		private SpecialRequestOption[] options;
		
		public String getType(){
			return type;
		}
		
		public boolean isMulti(){
			return multi;
		}
		
		public SpecialRequestOption[] getOptions(){
			return options;
		}
	}
	
	public static class SpecialRequestForm implements Serializable{

		private static final long serialVersionUID = 1L;

		private SpecialRequestItem allergies;

		private SpecialRequestItem accessibilityRequests;
		
		public SpecialRequestItem getAllergies(){
			return allergies;
		}
		
		public SpecialRequestItem getAccessibilityRequests(){
			return accessibilityRequests;
		}
		
	}

	private SpecialRequestForm form;

    private Map links;

	public SpecialRequestForm getForm() {
		return form;
	}

	public void setForm(SpecialRequestForm form) {
		this.form = form;
	}

	public Map getLinks() {
		return links;
	}

	public void setLinks(Map links) {
		this.links = links;
	}

}
