/*
 * Builds one signed HTTP request, runs it synchronously on a pool thread and reports the outcome
 * to the owning ApiClient's main-thread handler. Every request carries the same device,
 * SDK-version, IMEI and language headers. The mode picks a GET (1), a multipart form POST (3) or,
 * for any other value, a POST with an empty JSON body. When asked, the task first posts the Call
 * for the loading dialog. It then sends exactly one result message: success with the decrypted
 * body, cancel, or error.
 */
package app.net;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.dorbevio.digeamkit.DorbeVioKit;

import app.util.ClickGuard;
import app.util.FileUtil;
import app.util.LanguageUtils;
import app.util.Logger;
import app.util.ObjectUtils;
import app.util.SignUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestTask implements Runnable {
    public final ApiClient owner;
    public final Context context;
    public final int mode;
    public final String path;
    public final String query;
    public final HashMap form;
    public final List files;
    public final boolean showDialog;

    // Constructor for parameters
    public RequestTask(ApiClient owner, Context context, int mode, String path, String query,
                       HashMap form, List files, boolean showDialog) {
        this.owner = owner;
        this.context = context;
        this.mode = mode;
        this.path = path;
        this.query = query;
        this.form = form;
        this.files = files;
        this.showDialog = showDialog;
    }

    @Override
    public void run() {
        final String KEY_DEVICE_TYPE = "device_type";
        final String KEY_SDK_VERSION = "sdk_version_level";
        final String KEY_DORBEVIO_IMEI = "DorbeVio-IMEI";
        final String KEY_DORBEVIO_SDK_VERSION = "DorbeVio-SDK-Version";
        Request request = null;
        String signedUrl = null;
        try {
            // Create request builder
            Request.Builder builder = new Request.Builder();
            // Add common headers
            builder.addHeader(KEY_DEVICE_TYPE, "1");
            builder.addHeader(KEY_SDK_VERSION, ObjectUtils.toStringOrEmpty(1));
            builder.addHeader(KEY_DORBEVIO_IMEI, ObjectUtils.toStringOrEmpty(DorbeVioKit.dgKitConfig.getImei()));
            builder.addHeader(KEY_DORBEVIO_SDK_VERSION, ObjectUtils.toStringOrEmpty(1));
            builder.addHeader("DorbeVio-Lang-Code", ObjectUtils.toStringOrEmpty(LanguageUtils.getLangCode(context,true)));

            // Handle GET / POST / POST FORM requests based on mode
            if (mode == 1) {
                // Build GET request
                String url = ApiHosts.getBaseUrl() + path + query;
                // Signs the path followed by the query, with the first ? turned into &. For
                // example path /user/info and query ?uid=5 sign "/user/info&uid=5", and the URL
                // ends "/user/info?uid=5&auth=" plus the signature. With an empty query only the
                // path is signed and auth opens the query.
                String toSign = path + query.replaceFirst("\\?", "&");
                String auth = SignUtils.md5Sign(toSign);
                signedUrl = url + (TextUtils.isEmpty(query) ? "?auth=" : "&auth=") + auth;
                request = builder.url(signedUrl).get().build();
                Logger.log("Get", signedUrl);
            }else if (mode == 3) {
                // Build MULTIPART FORM POST request
                String url = ApiHosts.getBaseUrl() + path;
                // Signed like a GET, but the query is not added to the URL. Form fields are not
                // part of the signature, and auth travels as a form field.
                String toSign = path + query.replaceFirst("\\?", "&");
                String auth = SignUtils.md5Sign(toSign);
                Logger.log("postForm", url);

                // Create multipart form builder
                MultipartBody.Builder formBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                // Add form fields
                if (form != null && form.size() > 0) {
                    Set<String> ks = form.keySet();
                    for (String k : ks) {
                        // Each value is sent as text, and the caller's map iteration order sets
                        // the part order.
                        formBuilder.addFormDataPart(k, ObjectUtils.toStringOrEmpty(form.get(k)));
                    }
                }
                formBuilder.addFormDataPart("auth", auth);

                // Add uploaded files
                if (files != null && files.size() > 0) {
                    for (int index = 0; index < files.size(); index++) {
                        File file = (File) files.get(index);
                        // Parts are named by position as file1, file2 and file3, and any fourth or
                        // later file falls back to file1. The same name is sent as the part's
                        // filename, so the file's real name is not sent.
                        String fileName = "file1";

                        if (index == 0) {
                            fileName = "file1";
                        } else if (index == 1) {
                            fileName = "file2";
                        } else if (index == 2) {
                            fileName = "file3";
                        }

                        String extension = FileUtil.getFileExtension(file.getName());
                        // OkHttp reads the File when it writes the body. The media type comes from
                        // the file's extension.
                        RequestBody requestBody = RequestBody.create(
                                ApiClient.getMediaType(extension),
                                file
                        );
                        formBuilder.addFormDataPart(fileName, fileName, requestBody);

                        Logger.log("文件大小", file.length() + "字節");
                    }
                }
                // Build multipart request body
                RequestBody multiPartRequestBody = formBuilder.build();
                request = builder.url(url).post(multiPartRequestBody).build();
            } else {
                // Build POST request with an empty JSON body
                String url = ApiHosts.getBaseUrl() + path + query;
                String toSign = path + query.replaceFirst("\\?", "&");
                String auth = SignUtils.md5Sign(toSign);
                signedUrl = url + (TextUtils.isEmpty(query) ? "?auth=" : "&auth=") + auth;
                MediaType mediaType = MediaType.parse("application/json;");
                // The parameters travel only in the signed URL, and the body is an empty string
                // under a JSON media type.
                RequestBody body = RequestBody.create(mediaType, "");
                request = builder.url(signedUrl).post(body).build();
                Logger.log("Post", signedUrl);
            }

            // Create OkHttp call
            Call call = ApiClient.httpClient.newCall(request);

            // Show loading dialog if needed
            if (showDialog) {
                // A Service or Application context skips the dialog even when showDialog is true.
                // The message is sent before call.execute() blocks, so the dialog can appear while
                // the request is in flight.
                if (!(context instanceof Service || context instanceof Application)) {
                    Message msg = owner.handler.obtainMessage();
                    msg.what = ApiClient.getShowDialogCode();
                    msg.obj = call;
                    owner.handler.sendMessage(msg);
                }
            }

            // Execute the request
            Response response = call.execute();
            ResponseBody body = response.body();
            String info = body.string();
            // Any completed response is reported with the success code, whatever its HTTP status.
            // ApiClient then decides success from the JSON code in the decrypted text.
            String data = ClickGuard.decryptBody(info);
            Logger.log("接口出參", path + "\n" + data);
            final Message msg = owner.handler.obtainMessage();
            msg.what = ApiClient.getSuccessCode();
            msg.obj = data;
            owner.handler.sendMessage(msg);
            return;
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();

            String err = e.getMessage();
            // A closed socket is treated as a user cancel, and the handler then only logs it.
            if ("Socket closed".equals(err)) {
                final Message msg = owner.handler.obtainMessage();
                msg.what = ApiClient.getCancelCode();
                msg.obj = "用戶取消訪問";
                owner.handler.sendMessage(msg);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();

            String err = e.getMessage();
            // OkHttp reports a cancelled Call as an IOException with this message. Other I/O
            // failures fall through to the server-error message.
            if ("Canceled".equals(err)) {
                final Message msg = owner.handler.obtainMessage();
                msg.what = ApiClient.getCancelCode();
                msg.obj = "用戶取消訪問";
                owner.handler.sendMessage(msg);
                return;
            }
        } catch (Exception e) {
            // Non-I/O failures, such as a null query reaching replaceFirst, report the
            // network-error text instead.
            e.printStackTrace();
            final Message msg = owner.handler.obtainMessage();
            msg.what = ApiClient.getErrorCode();
            msg.obj = "網絡異常";
            owner.handler.sendMessage(msg);
            return;
        }
        // Reached after an unknown host or an unrecognised socket or I/O failure.
        final Message msg = owner.handler.obtainMessage();
        msg.what = ApiClient.getErrorCode();
        msg.obj = "服務器異常";
        owner.handler.sendMessage(msg);
    }
}
