/*
 * Builds user, gateway, OEM and company requests on the sensor and user APIs from the inherited
 * ApiSelector and returns their Observables, mostly unchanged. Profile updates go out as multipart
 * form data. updateEndUserProfile turns each non-null model field into a text/plain part, the
 * photo into a PNG part via bitmapToPng, and the status into a lowercase word via toStatusBody.
 * Responses are reshaped with map through small static helpers. These pull the JWT out of a raw
 * JSON body, flatten OEM users to their OEM objects and wrap tag responses as SensorTag. No state
 * is kept beyond the selector.
 */
package app.repository;

import android.graphics.Bitmap;

import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.Gateway;
import com.fenlerel.fenlerel.data.model.api.GeneralSettings;
import com.fenlerel.fenlerel.data.model.api.NotificationSettings;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.api.OEMUser;
import com.fenlerel.fenlerel.data.model.api.SensorTagAPIResponse;
import com.fenlerel.fenlerel.data.model.api.request.IEndUserProfileModel;
import com.fenlerel.fenlerel.data.model.api.request.InstallationStatusRequest;
import com.fenlerel.fenlerel.data.model.api.request.NewEndUserForPropertyManagement;
import com.fenlerel.fenlerel.data.model.api.request.NewEndUserRequest;
import com.fenlerel.fenlerel.data.model.api.request.RebootGatewayRequest;
import com.fenlerel.fenlerel.data.model.api.request.SupportContractRequest;
import com.fenlerel.fenlerel.data.model.api.request.UpdateFirmwareRequest;
import com.fenlerel.fenlerel.data.model.api.response.ApiResponse;
import com.fenlerel.fenlerel.data.model.api.response.EndUserAppInfoObjResponse;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.response.GetCurrentFirmwareVersionResponse;
import com.fenlerel.fenlerel.data.model.api.response.InitOauth2Response;
import com.fenlerel.fenlerel.data.model.api.response.IsContractChangeAllowedResponse;
import com.fenlerel.fenlerel.data.model.api.response.OEMResponse;
import com.fenlerel.fenlerel.data.model.api.response.ProviderAPIResponse;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.data.model.local.SensorTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import logging.Logger;

import org.json.JSONObject;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.api2.ApiSelector;

public class UserRepository extends BaseRepository  {

    public UserRepository(ApiSelector selector){
        super(selector);
    }

    public Observable<InitOauth2Response> fetchOauthInit(String fenleRelId, String oemUuid, String phoneUuid) {
        return apiClient.getUserApi().initProviderOauth2(fenleRelId, oemUuid, phoneUuid);
    }

    /**
     * The single id is wrapped in a one-element list for RebootGatewayRequest, together with false
     * and the caller's reason.
     */
    public Observable<JsonObject> rebootGateway(String id,String reason){
        return apiClient.getSensorApi().rebootGateway(new RebootGatewayRequest(Collections.singletonList(id), false, reason));
    }

    public Observable<ApiResponse> fetchApiResponse(String id, String url){
        return apiClient.getUserApi().resendVerification(id, url);
    }


    /**
     * The request body comes first and the id second in this API call, the reverse of most methods
     * here.
     */
    public Observable<JsonObject> setInstallationStatus(String id, Boolean status){
        final InstallationStatusRequest stats = new InstallationStatusRequest(status);
        return apiClient.getSensorApi().updateInstallationStatus(stats,id);
    }

    /**
     * Same shape as setInstallationStatus, with a SupportContractRequest.
     */
    public Observable<JsonObject> setSupportContract(String id, Boolean status){
        return apiClient.getSensorApi().updateSupportContract(new SupportContractRequest(status), id);
    }

    /**
     * Each model field becomes its own multipart part. A null field gives a null part rather than
     * an empty one, so the API call receives null for every field the caller left unset. The
     * userId itself is passed as a plain String, not a part.
     */
    public Observable<User> updateEndUserProfile(IEndUserProfileModel model,boolean checkSetCompany){
        // The photo is compressed to PNG and sent as form data named avatar with file name avatar.
        // bitmapToPng is reached only for a non-null photo.
        MultipartBody.Part part = model.userPhoto() != null ? MultipartBody.Part.createFormData("avatar", "avatar", RequestBody.create(MediaType.parse("image/png"), bitmapToPng(model.userPhoto()))) : null;
        RequestBody userFirstName = model.userFirstName() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userFirstName()) : null;
        RequestBody userLastName = model.userLastName() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userLastName()) : null;
        RequestBody userFenleRelId = model.userFenleRelId() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userFenleRelId()) : null;
        RequestBody userEmail = model.userEmail() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userEmail()) : null;
        RequestBody userStreet = model.userStreet() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userStreet()) : null;
        RequestBody userCity = model.userCity() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userCity()) : null;
        RequestBody userZip = model.userZip() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userZip()) : null;
        RequestBody userCountry = model.userCountry() != null ? RequestBody.create(MediaType.parse("text/plain"), model.userCountry()) : null;
        RequestBody language = model.language() != null ? RequestBody.create(MediaType.parse("text/plain"), model.language()) : null;
        RequestBody phone = model.phone() != null ? RequestBody.create(MediaType.parse("text/plain"), model.phone()) : null;
        RequestBody userName = model.company() != null ? RequestBody.create(MediaType.parse("text/plain"), model.company()) : null;
        RequestBody plant = model.plant() != null ? RequestBody.create(MediaType.parse("text/plain"), model.plant()) : null;

        // Without a company id, the literal "null" is sent only when the company is to be reset
        RequestBody companyId = model.companyId() != null ? RequestBody.create(MediaType.parse("text/plain"), model.companyId())
        : checkSetCompany ? RequestBody.create(MediaType.parse("text/plain"), "null") : null;
        RequestBody formerHeatingType = model.formerHeatingType() != null ? RequestBody.create(MediaType.parse("text/plain"), model.formerHeatingType()) : null;
        // Unlike the other text fields, an empty user name is treated like a missing one and gives
        // a null part.
        RequestBody userNameSM = model.userName() != null && !model.userName().isEmpty() ? RequestBody.create(MediaType.parse("text/plain"), model.userName()) : null;
        // A missing oemId always sends the literal text "null", with no flag controlling it.
        // companyId, by contrast, does so only when checkSetCompany is true.
        RequestBody oemId = model.oemId() != null ? RequestBody.create(MediaType.parse("text/plain"), model.oemId())
        : RequestBody.create(MediaType.parse("text/plain"), "null");

        // Every part after the id is positional, so this argument order must match the
        // updateEndUser parameter list exactly. The status part comes from toStatusBody and may be
        // null.
        return apiClient.getUserApi().updateEndUser(model.userId(),
            userFirstName,
            userLastName,
            part,
            toStatusBody(model.userStatus()),
            companyId,
            userFenleRelId,
            userEmail,
            userStreet,
            userCity,
            userZip,
            userCountry,
            language,
            oemId,
            phone,
            userName,
            plant,
            formerHeatingType,
            userNameSM);
    }

    /**
     * Maps a status to its lowercase word; for example, PENDING becomes the text/plain body
     * "pending". A null status, or any constant other than the three listed, gives null, like an
     * unset profile field.
     */
    private RequestBody toStatusBody(final User.EndUserStatuses status) {
        if (status == null) {
            return null;
        }

        String statusDesc = "";
        switch (status) {
            case ACTIVE:
                statusDesc = "active";
                break;
            case PENDING:
                statusDesc = "pending";
                break;
            case DEACTIVATED:
                statusDesc = "deactivated";
                break;
            default:
                return null;
        }

        return RequestBody.create(MediaType.parse("text/plain"), statusDesc);
    }

    public Observable<GeneralSettings> updateGeneralSettings(final String id, final GeneralSettings settings) {
        return apiClient.getUserApi().updateGeneralSettings(id, settings);
    }

    /**
     * The single id is wrapped in a one-element list and paired with the fixed string "release"
     * for UpdateFirmwareRequest.
     */
    public Observable<JsonObject> updateFirmware(String id){
        return apiClient.getSensorApi().updateFirmware(new UpdateFirmwareRequest(Collections.singletonList(id),
                "release"));
    }

    public Observable<ResponseBody> updateEnergyRecommendations(final String id, final VelviViaSettings settings) {
        return apiClient.getUserApi().updateVelviViaSettings(id, settings);
    }

    public Observable<NotificationSettings> updateNotificationSettings(final String id, final NotificationSettings settings) {
        return apiClient.getUserApi().updateNotificationSettings(id, settings);
    }

    /**
     * Update user's FenleRelId
     */
    public Observable<User> updateFenleRelId(IEndUserProfileModel endUserProfileModel) {
        // Only this id, wrapped as a text/plain body, and the model's saveSMIDDate value are sent
        // with the user id; no other profile field travels with this call.
        RequestBody userFenleRelId = RequestBody.create(MediaType.parse("text/plain"), endUserProfileModel.userFenleRelId());
        return apiClient.getUserApi().updateEndUserData(endUserProfileModel.userId(), endUserProfileModel.saveSMIDDate(), userFenleRelId);
    }

    public Observable<User> updateUserField(IEndUserProfileModel endUserProfileModel,
                                            String value){

        // The value is wrapped as text/plain and sent via updateEndUserNote; only userId is read
        // from the model.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return apiClient.getUserApi().updateEndUserNote(endUserProfileModel.userId(), requestBody);
    }

    public Observable<ResponseBody> fetchAccessToken(String encryptedQuery,String userName, String password){
        return apiClient.getSensorApi().updateDevicePriority(encryptedQuery, userName, password);
    }

    public Observable<User> createEndUser(String fenleRelId, String email, String UUID,boolean isOEM, String companyId) {
        // The request is filled field by field: the email, the first argument into solarMangerId,
        // the company id, and the OEM pair of UUID and isOEM.
        NewEndUserRequest newUser = new NewEndUserRequest();
        newUser.email = email;
        newUser.solarMangerId = fenleRelId;
        newUser.setCompany(companyId);
        newUser.setOem(UUID, isOEM);
        newUser.setCompany(companyId);
        return apiClient.getUserApi().createEndUser(newUser);
    }

    /**
     * All five strings go, in this order, into one NewEndUserForPropertyManagement request.
     */
    public Observable<User> createPropertyManagementUser(String fenleRelUser, String email, String firstName, String lastName, String companyId) {
        return apiClient.getUserApi().createEndUserForPropertyManagement(new NewEndUserForPropertyManagement(fenleRelUser, email, firstName, lastName, companyId));
    }

    public Observable<ResponseBody> fetchRawUserData(String userId, String apiVersion) {
        return apiClient.getSensorApi().deleteDevice(userId, apiVersion);
    }

    public Observable<ResponseBody> fetchRawUserLookup(String userId, String apiVersion){
        return apiClient.getSensorApi().deleteInverter(userId, apiVersion);
    }

    public Observable<ResponseBody> fetchRawUserSettings(String userId, String apiVersion) {
        return apiClient.getSensorApi().deleteSmartMeter(userId, apiVersion);
    }


    public Observable<List<Company>> fetchCompanies() {
        return apiClient.getUserApi().getCompanies();
    }

    public Observable<GetCurrentFirmwareVersionResponse> fetchFirmwareVersion(String id){
        return apiClient.getSensorApi().getCurrentFirmwareVersion(id, 2);
    }

    public Observable<List<Gateway.Sensor>> fetchGatewaySensors(String gatewayId) {
        return apiClient.getSensorApi().getDevices(gatewayId);
    }

    public Observable<EndUserAppInfoObjResponse> fetchEndUserAppInfo(String userId){
        return apiClient.getUserApi().getAppFirmwareInfo(userId);
    }

    public Observable<User> fetchUser(String userId){
        return apiClient.getUserApi().getEndUser(userId);
    }

    public Observable<String> fetchJwtString(String s) {
        // map runs parseJwt on each emitted body. If parsing throws, RxJava delivers the exception
        // as onError on the returned Observable instead of emitting a string.
        return apiClient.getUserApi().getUserToken(s).map(UserRepository::parseJwt);
    }

    /**
     * The text from responseBody.string() must parse as a JSON object with a "jwt" key. Otherwise a
     * JSONException is thrown.
     */
    private static String parseJwt(ResponseBody responseBody) throws Exception {
        return new JSONObject(responseBody.string()).getString("jwt");
    }

    public Observable<List<Gateway.Sensor>> fetchUserSensors(String userId) {
        return apiClient.getSensorApi().getInverters(userId);
    }

    public Observable<List<OEM>> fetchOems() {
        return apiClient.getUserApi().getConnectedOems().map(UserRepository::extractOemUsers);
    }

    /**
     * Collects the oem field of each OEMUser in response order; an empty oemUsers list yields an
     * empty list.
     */
    private static List extractOemUsers(OEMResponse rawData) throws Exception {
        List<OEM> arrayList = new ArrayList<>();
        for (OEMUser item : rawData.oemUsers) {
            arrayList.add(item.oem);
        }
        return arrayList;
    }

    public Observable<List<OEM>> fetchOemsByCompany(String companyId) {
        // Same flattening as fetchOems, but for the OEMs that getConnectedOemsByInstaller returns
        // for the given company id.
        return apiClient.getUserApi().getConnectedOemsByInstaller(companyId).map(UserRepository::extractOemUserList);
    }

    private static List extractOemUserList(OEMResponse rawData) throws Exception {
        List<OEM> list = new ArrayList<>();
        for (OEMUser item : rawData.oemUsers) {
            list.add(item.oem);
        }
        return list;
    }

    public Observable<List<ProviderAPIResponse>> fetchProviders(String type) {
        return apiClient.getSensorApi().getProviders(3, type);
    }

    public Observable<List<Gateway.Sensor>> fetchUserDevices(String userId) {
        return apiClient.getSensorApi().getSmartMeters(userId);
    }

    public Observable<IsContractChangeAllowedResponse> fetchContractChangeAllowed(String userId) {
        return apiClient.getSensorApi().isContractChangeAllowed(userId);
    }

    public Observable<List<ISensorTag>> fetchSensorTags(String userId) {
        return apiClient.getUserApi().getSensorTags(userId).map(UserRepository::toSensorTags);
    }

    /**
     * Wraps each tag response in a SensorTag, keeping order, and returns them as ISensorTag items
     * in a LinkedList.
     */
    private static List toSensorTags(List<SensorTagAPIResponse> data){
        List<ISensorTag> tagList = new LinkedList<>();

        for (SensorTagAPIResponse resp : data) {
            tagList.add(new SensorTag(resp));
        }

        return tagList;
    }

    /**
     * Convert bitmap to png byte array
     *
     * @param bitmap to be convert to png byte array
     * @return png byte array, or null for a null bitmap
     */
    private byte[] bitmapToPng(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100; the whole bitmap is
        // encoded into the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // The bytes are already copied out before close, so any IOException is only logged and the
        // array is still returned.
        try {
            stream.close();
        } catch (IOException e) {
            Logger.e(e);
        }
        return byteArray;
    }
}
