package app.model;

/** One stored payment config entry (Gson). */
public class ConfigEntry {

    public String key;
}
