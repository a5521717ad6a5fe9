/*
 * Declares translation into a given AppLang for single strings, whole lists, labels and units,
 * each returning its result directly.
 */
package api.remote;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

public interface Localizer extends RemoteService {

    public String translate(String str, AppLang appLang);

    public List<String> translateAll(List<String> strList, AppLang appLang);

    public String translateLabel(String str, AppLang appLang);

    public String translateUnit(String str, AppLang appLang);

}
