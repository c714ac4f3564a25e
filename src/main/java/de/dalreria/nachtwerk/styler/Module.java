/*
 * Plain mutable holder for one module's settings: nine nullable fields, each read and written
 * through a getter and setter with no checks or defaults, so any field is null until it is set.
 */
package de.dalreria.nachtwerk.styler;

public class Module {

	/**
	 * All fields use boxed types, so null means the value was never set, and unboxing a null one
	 * throws a NullPointerException.
	 */
	private Boolean active;
	private Integer id;
	private String moduleIdentifier;
	private String icon;
	private Integer position;
	private Boolean isNews;
	private Boolean mainMenu;

	private String title;
	private String useNavBarImage;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getModuleIdentifier() {
		return moduleIdentifier;
	}

	public void setModuleIdentifier(String moduleIdentifier) {
		this.moduleIdentifier = moduleIdentifier;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * Reads the isNews field; the accessor pair is named getNews and setNews rather than after the
	 * field.
	 */
	public Boolean getNews() {
		return isNews;
	}

	public void setNews(Boolean news) {
		isNews = news;
	}

	public Boolean getMainMenu() {
		return mainMenu;
	}

	public void setMainMenu(Boolean mainMenu) {
		this.mainMenu = mainMenu;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUseNavBarImage() {
		return useNavBarImage;
	}

	public void setUseNavBarImage(String useNavBarImage) {
		this.useNavBarImage = useNavBarImage;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
