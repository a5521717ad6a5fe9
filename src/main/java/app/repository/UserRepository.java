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

import nb.a_2;

import org.json.JSONObject;

import pb.e_2;

import app.net.c0_2;
import app.net.e0_2;
import app.net.x_2;
import app.net.y_2;

import app.api2.ApiSelector;

/**
 * Builds request bodies for user profile and account calls. All other methods forward to the user
 * API or the sensor API.
 */
public class UserRepository extends BaseRepository  {

    public UserRepository(ApiSelector selector){
        super(selector);
    }

    public e_2<InitOauth2Response> fetchOauthInit(String fenleRelId, String oemUuid, String phoneUuid) {
        return apiClient.getUserApi().fetchOauthInit(fenleRelId, oemUuid, phoneUuid);
    }

    public e_2<t6.o_2> rebootGateway(String id,String reason){
        // The request always carries a one-element id list and false as its second argument.
        return apiClient.getSensorApi().rebootGateway(new RebootGatewayRequest(Collections.singletonList(id), false, reason));
    }

    public e_2<ApiResponse> fetchApiResponse(String id, String url){
        return apiClient.getUserApi().fetchApiResponse(id, url);
    }


    public e_2<t6.o_2> setInstallationStatus(String id, Boolean status){
        final InstallationStatusRequest stats = new InstallationStatusRequest(status);
        return apiClient.getSensorApi().setInstallationStatus(stats,id);
    }

    public e_2<t6.o_2> setSupportContract(String id, Boolean status){
        return apiClient.getSensorApi().setSupportContract(new SupportContractRequest(status), id);
    }

    public e_2<User> updateEndUserProfile(IEndUserProfileModel model,boolean checkSetCompany){
        // The avatar is sent only when a photo is present. It is converted with bitmapToPng and
        // tagged "image/png".
        y_2.c_2 part = model.userPhoto() != null ? y_2.c_2.b("avatar", "avatar", c0_2.f(x_2.g("image/png"), bitmapToPng(model.userPhoto()))) : null;
        // Each text field below is null when the model value is null, and it is passed to the API
        // as null.
        c0_2 userFirstName = model.userFirstName() != null ? c0_2.d(x_2.g("text/plain"), model.userFirstName()) : null;
        c0_2 userLastName = model.userLastName() != null ? c0_2.d(x_2.g("text/plain"), model.userLastName()) : null;
        c0_2 userFenleRelId = model.userFenleRelId() != null ? c0_2.d(x_2.g("text/plain"), model.userFenleRelId()) : null;
        c0_2 userEmail = model.userEmail() != null ? c0_2.d(x_2.g("text/plain"), model.userEmail()) : null;
        c0_2 userStreet = model.userStreet() != null ? c0_2.d(x_2.g("text/plain"), model.userStreet()) : null;
        c0_2 userCity = model.userCity() != null ? c0_2.d(x_2.g("text/plain"), model.userCity()) : null;
        c0_2 userZip = model.userZip() != null ? c0_2.d(x_2.g("text/plain"), model.userZip()) : null;
        c0_2 userCountry = model.userCountry() != null ? c0_2.d(x_2.g("text/plain"), model.userCountry()) : null;
        c0_2 language = model.language() != null ? c0_2.d(x_2.g("text/plain"), model.language()) : null;
        c0_2 phone = model.phone() != null ? c0_2.d(x_2.g("text/plain"), model.phone()) : null;
        // userName here holds model.company(); the profile's own user name goes into userNameSM.
        c0_2 userName = model.company() != null ? c0_2.d(x_2.g("text/plain"), model.company()) : null;
        c0_2 plant = model.plant() != null ? c0_2.d(x_2.g("text/plain"), model.plant()) : null;

        // Without a company id, the literal "null" is sent only when the company is to be reset
        c0_2 companyId = model.companyId() != null ? c0_2.d(x_2.g("text/plain"), model.companyId())
        : checkSetCompany ? c0_2.d(x_2.g("text/plain"), "null") : null;
        c0_2 formerHeatingType = model.formerHeatingType() != null ? c0_2.d(x_2.g("text/plain"), model.formerHeatingType()) : null;
        // An empty user name is treated the same as null.
        c0_2 userNameSM = model.userName() != null && !model.userName().isEmpty() ? c0_2.d(x_2.g("text/plain"), model.userName()) : null;
        // oemId is never null: a missing id always sends the literal "null", unlike companyId.
        c0_2 oemId = model.oemId() != null ? c0_2.d(x_2.g("text/plain"), model.oemId())
        : c0_2.d(x_2.g("text/plain"), "null");

        // The arguments are positional, so their order must match the parameter order of
        // updateEndUserProfile.
        return apiClient.getUserApi().updateEndUserProfile(model.userId(),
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
     * Returns null for a null status and for any value other than the three listed. The empty
     * statusDesc is therefore never sent.
     */
    private c0_2 toStatusBody(final User.EndUserStatuses status) {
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

        return c0_2.d(x_2.g("text/plain"), statusDesc);
    }

    public e_2<GeneralSettings> updateGeneralSettings(final String id, final GeneralSettings settings) {
        return apiClient.getUserApi().updateGeneralSettings(id, settings);
    }

    public e_2<t6.o_2> updateFirmware(String id){
        // Always requests the "release" firmware for exactly one id.
        return apiClient.getSensorApi().updateFirmware(new UpdateFirmwareRequest(Collections.singletonList(id),
                "release"));
    }

    public e_2<e0_2> updateEnergyRecommendations(final String id, final VelviViaSettings settings) {
        return apiClient.getUserApi().updateEnergyRecommendations(id, settings);
    }

    public e_2<NotificationSettings> updateNotificationSettings(final String id, final NotificationSettings settings) {
        return apiClient.getUserApi().updateNotificationSettings(id, settings);
    }

    /**
     * Update user's FenleRelId
     */
    public e_2<User> updateFenleRelId(IEndUserProfileModel endUserProfileModel) {
        // Unlike updateEndUserProfile, this wraps the value without a null check.
        c0_2 userFenleRelId = c0_2.d(x_2.g("text/plain"), endUserProfileModel.userFenleRelId());
        return apiClient.getUserApi().updateFenleRelId(endUserProfileModel.userId(), endUserProfileModel.saveSMIDDate(), userFenleRelId);
    }

    public e_2<User> updateUserField(IEndUserProfileModel endUserProfileModel,
                                            String value){

        // Only userId is read from the model; value is sent as the whole text body.
        c0_2 requestBody = c0_2.d(x_2.g("text/plain"), value);
        return apiClient.getUserApi().updateUserField(endUserProfileModel.userId(), requestBody);
    }

    public e_2<e0_2> fetchAccessToken(String encryptedQuery,String userName, String password){
        return apiClient.getSensorApi().fetchAccessToken(encryptedQuery, userName, password);
    }

    public e_2<User> createEndUser(String fenleRelId, String email, String UUID,boolean isOEM, String companyId) {
        NewEndUserRequest newUser = new NewEndUserRequest();
        newUser.email = email;
        newUser.solarMangerId = fenleRelId;
        newUser.setCompany(companyId);
        newUser.setOem(UUID, isOEM);
        newUser.setCompany(companyId);
        return apiClient.getUserApi().createEndUser(newUser);
    }

    public e_2<User> createPropertyManagementUser(String fenleRelUser, String email, String firstName, String lastName, String companyId) {
        return apiClient.getUserApi().createPropertyManagementUser(new NewEndUserForPropertyManagement(fenleRelUser, email, firstName, lastName, companyId));
    }

    public e_2<e0_2> fetchRawUserData(String userId, String apiVersion) {
        return apiClient.getSensorApi().fetchRawUserData(userId, apiVersion);
    }

    public e_2<e0_2> fetchRawUserLookup(String userId, String apiVersion){
        return apiClient.getSensorApi().fetchRawUserLookup(userId, apiVersion);
    }

    public e_2<e0_2> fetchRawUserSettings(String userId, String apiVersion) {
        return apiClient.getSensorApi().fetchRawUserSettings(userId, apiVersion);
    }


    public e_2<List<Company>> fetchCompanies() {
        return apiClient.getUserApi().fetchCompanies();
    }

    public e_2<GetCurrentFirmwareVersionResponse> fetchFirmwareVersion(String id){
        return apiClient.getSensorApi().fetchFirmwareVersion(id, 2);
    }

    public e_2<List<Gateway.Sensor>> fetchGatewaySensors(String gatewayId) {
        return apiClient.getSensorApi().fetchGatewaySensors(gatewayId);
    }

    public e_2<EndUserAppInfoObjResponse> fetchEndUserAppInfo(String userId){
        return apiClient.getUserApi().fetchEndUserAppInfo(userId);
    }

    public e_2<User> fetchUser(String userId){
        return apiClient.getUserApi().fetchUser(userId);
    }

    public e_2<String> fetchJwtString(String s) {
        return apiClient.getUserApi().fetchJwt(s).m(UserRepository::parseJwt);
    }

    /**
     * The text from responseBody.n() must parse as a JSON object with a "jwt" key. Otherwise a
     * JSONException is thrown.
     */
    private static String parseJwt(e0_2 responseBody) throws Exception {
        return new JSONObject(responseBody.n()).getString("jwt");
    }

    public e_2<List<Gateway.Sensor>> fetchUserSensors(String userId) {
        return apiClient.getSensorApi().fetchUserSensors(userId);
    }

    public e_2<List<OEM>> fetchOems() {
        return apiClient.getUserApi().fetchOems().m(UserRepository::extractOemUsers);
    }

    /**
     * Keeps the oem of each OEMUser in response order; a null oem is added as null. A null
     * oemUsers list throws.
     */
    private static List extractOemUsers(OEMResponse rawData) throws Exception {
        List<OEM> arrayList = new ArrayList<>();
        for (OEMUser item : rawData.oemUsers) {
            arrayList.add(item.oem);
        }
        return arrayList;
    }

    public e_2<List<OEM>> fetchOemsByCompany(String companyId) {
        return apiClient.getUserApi().fetchOemsByCompany(companyId).m(UserRepository::extractOemUserList);
    }

    /**
     * Same mapping as extractOemUsers: one oem per OEMUser, in response order, with nulls kept.
     */
    private static List extractOemUserList(OEMResponse rawData) throws Exception {
        List<OEM> list = new ArrayList<>();
        for (OEMUser item : rawData.oemUsers) {
            list.add(item.oem);
        }
        return list;
    }

    public e_2<List<ProviderAPIResponse>> fetchProviders(String type) {
        return apiClient.getSensorApi().fetchProviders(3, type);
    }

    public e_2<List<Gateway.Sensor>> fetchUserDevices(String userId) {
        return apiClient.getSensorApi().fetchUserDevices(userId);
    }

    public e_2<IsContractChangeAllowedResponse> fetchContractChangeAllowed(String userId) {
        return apiClient.getSensorApi().fetchContractChangeAllowed(userId);
    }

    public e_2<List<ISensorTag>> fetchSensorTags(String userId) {
        return apiClient.getUserApi().fetchSensorTags(userId).m(UserRepository::toSensorTags);
    }

    private static List toSensorTags(List<SensorTagAPIResponse> data){
        // Each response is wrapped in a SensorTag, and the response order is kept.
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
        // For PNG, Android ignores the quality value, so 100 changes nothing.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // The bytes are copied before close. Closing a ByteArrayOutputStream has no effect, so the
        // result does not depend on it.
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            a_2.e(e);
        }
        return byteArray;
    }
}
