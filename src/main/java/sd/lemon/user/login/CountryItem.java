package sd.lemon.user.login;

/**
 * One entry of the country picker: the dialling code (e.g. 249), the country's display name in
 * the device language and its ISO code (e.g. "SD"), which also names the flag drawable.
 */
public class CountryItem {
    private final Integer areaCode;
    private final String name;
    private final String isoCode;

    public CountryItem(Integer areaCode, String name, String isoCode) {
        this.areaCode = areaCode;
        this.name = name;
        this.isoCode = isoCode;
    }

    public Integer getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }

    public String getIsoCode() {
        return isoCode;
    }
}
