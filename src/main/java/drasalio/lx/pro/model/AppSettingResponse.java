/*
 * Empty type that serves as the parsed result of the app settings request.
 */
package drasalio.lx.pro.model;

public class AppSettingResponse {

}
