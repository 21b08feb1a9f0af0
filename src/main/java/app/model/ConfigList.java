package app.model;

import java.util.List;

/** The stored list of payment config entries (Gson). */
public class ConfigList {

    public List<ConfigEntry> entries;
}
