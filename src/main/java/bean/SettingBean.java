/*
 * Holds an int logo and a name stored in nm; etc starts as "".
 */
package bean;

public class SettingBean{
	public int logo;
	public String nm;
	public String etc="";

	public SettingBean(int logo,String name)
	{
		this.logo=logo;
		this.nm=name;
	}
}
