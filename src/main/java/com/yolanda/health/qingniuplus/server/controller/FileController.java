/*
 * Serves page-facing file endpoints: a test route returning a fixed string, and uploadPicture.
 * uploadPicture decodes a base64 image to a Bitmap and writes it under the local H5 file
 * directory. For png or jpeg it saves the image under fileName and returns its path and a loopback
 * /share/ URL. For any other type it saves the image, copies it to a date-named PNG and renders
 * the bitmap into a PDF. The answer is a BaseRespondResult serialized by Gson, with code 20000 on
 * success or 10000 with the exception message on failure. isInsideDir checks that a caller-given
 * fileName stays inside the output directory.
 */
package com.yolanda.health.qingniuplus.server.controller;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yolanda.health.qingniuplus.base.net.entry.BaseRespondResult;
import com.yolanda.health.qingniuplus.server.AllowOrigin;
import com.yolanda.health.qingniuplus.server.H5ImageBean;
import com.yolanda.health.qingniuplus.server.utils.QnImageBase64Util;
import com.yolanda.health.qingniuplus.util.Pic2PDFUtils;
import com.yolanda.health.qingniuplus.util.date.DateUtils;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;
import com.yolanda.health.qingniuplus.util.image.FileUtils;
import com.yolanda.mes.server.consts.ConfigConst;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class FileController {

    private final String TAG = "FileController";

    /** Answers the test route with a fixed line, so a page can see the server is up. */
    public String testGet() {
        return "this is test message";
    }

    /**
     * Returns JSON text rather than an object. Both success and handled failure produce a
     * 200-style body, and the outcome is carried in the code field.
     */
    public String uploadPicture(HttpRequest request, HttpResponse response, String base64Image, String type, String fileName) throws IOException {
        QNLogUtils.logAndWrite(TAG, "uploadPicture请求开始");
        AllowOrigin.INSTANCE.allow(response);
        BaseRespondResult baseRespondResult = new BaseRespondResult();
        H5ImageBean bean = new H5ImageBean();
        // Decoding and directory lookup run before the try. An exception from either propagates
        // out of the method instead of becoming a code 10000 result.
        Bitmap bitmap = QnImageBase64Util.INSTANCE.base64ToBitmap(base64Image);
        File outFilePath = QnImageBase64Util.INSTANCE.getLocalH5FileDir();
        try{
            // A null or empty fileName skips the check. A name such as ../x.png resolves outside
            // outFilePath and is rejected with an IOException, which the catch below reports as
            // code 10000.
            if (fileName != null && !fileName.isEmpty() && !isInsideDir(outFilePath, fileName)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // A null type makes the switch throw NullPointerException, which is also caught and
            // reported as code 10000.
            switch (type) {
                case "png":
                case "jpeg":
                    //生成图片
                    String imageFilePath = QnImageBase64Util.INSTANCE.getImageFilePath(type, fileName);
                    File imageFile = new File(outFilePath,imageFilePath);
                    // Any existing file at this path is deleted before the image is saved, so
                    // uploading the same name twice replaces the earlier picture.
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    QnImageBase64Util.INSTANCE.saveImage(imageFilePath,bitmap);
                    baseRespondResult.setCode(20000);
                    bean.setFile_path(imageFilePath);
                    bean.setImage_url("http://127.0.0.1:" + SystemConfigRepositoryImpl.INSTANCE.getIntValue("local_server_port", ConfigConst.INSTANCE.getPort(), "") + "/share/"+ fileName + "." +type);
                    baseRespondResult.setData(bean);
                    break;
                default:
                    // Every type other than png or jpeg takes this branch, including pdf. The
                    // image is first saved under a path from getImageFilePath with an empty name.
                    String imageFilePathPdf = QnImageBase64Util.INSTANCE.getImageFilePath(type, "");
                    QnImageBase64Util.INSTANCE.saveImage(imageFilePathPdf,bitmap);
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(bitmap);
                    // Only this branch creates the directory, before the PNG and PDF are written
                    // into it.
                    if (!outFilePath.exists()) {
                        outFilePath.mkdirs();
                    }
                    if(fileName == null || fileName.isEmpty()) {
                        // With no fileName, the PDF name is built from the current date formatted
                        // as yyyyMMdd, with the fixed prefix and _XXX.pdf suffix.
                        fileName = "PDF_Health_Report_"+DateUtils.dateToString(new Date(),"yyyyMMdd")+"_XXX.pdf";
                    }
                    File outFile = new File(outFilePath, fileName);
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    // The PNG name always comes from the date, whatever fileName is. A second
                    // upload on the same day therefore deletes and replaces the earlier PNG.
                    String PngFileName = "PDF_Health_Report_"+DateUtils.dateToString(new Date(),"yyyyMMdd")+"_XXX.png";
                    File PngFile = new File(outFilePath, PngFileName);
                    if (PngFile.exists()) {
                        PngFile.delete();
                    }
                    FileUtils.copy(new File(imageFilePathPdf), PngFile);
                    // The PDF is rendered from the in-memory bitmap list, which holds the single
                    // decoded image, not from the saved PNG.
                    Pic2PDFUtils.INSTANCE.getPic2PDF(bitmaps,outFile.getAbsolutePath());
                    baseRespondResult.setCode(20000);
                    bean.setFile_path(outFile.getAbsolutePath());
                    // Here the URL points at the PNG preview, while file_path holds the absolute
                    // path of the PDF.
                    bean.setImage_url("http://127.0.0.1:" + SystemConfigRepositoryImpl.INSTANCE.getIntValue("local_server_port", ConfigConst.INSTANCE.getPort(), "") + "/share/"+PngFileName);
                    baseRespondResult.setData(bean);
                    break;
            }


        }catch (Exception e){
            // Any exception from the try, including an invalid name, yields code 10000 with its
            // message. No bean is attached in that case.
            baseRespondResult.setCode(10000);
            baseRespondResult.setErrors(e.getMessage());
            QNLogUtils.logAndWrite(TAG, "保存文件出错:" + e.getMessage());
        }

        return new Gson().toJson(baseRespondResult);
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The trailing
     * separator keeps a sibling such as dir2 from matching dir. For example, a/../b.png returns
     * true and ../b.png returns false.
     */
    private boolean isInsideDir(File dir, String name) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return new File(dir, name).getCanonicalPath().startsWith(base);
    }
}
