/*
 * Retrofit endpoint that sends GET /appsettings/ with a MOBILENUMBER query parameter and hands the
 * parsed response to the callback asynchronously.
 */
package drasalio.lx.pro.listner;

import drasalio.lx.pro.model.AppSettingResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppSettingInterface 
{
    @GET("/appsettings/")
    void getData(@Query("MOBILENUMBER") String MOBILENUMBER, Callback<AppSettingResponse> cb);
}
