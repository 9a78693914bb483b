/*
 * Serves images and files through an in-memory LRU bitmap cache, a disk cache and an asset
 * fetcher. Image loads check memory, then the disk file, then download the source unless localOnly
 * is set, decode it sampled and store it in memory. Blurred, scaled and rounded variants are built
 * from the source file and saved as PNG under the source key plus one letter, so later calls find
 * them directly. Also offers synchronized keyed text files, file copying and a multipart image
 * upload.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 图片管理工具类
 */
public class ImageCache {

  /** $内存缓存 */
  private LruBitmapCache memoryCache;

  /** $磁盘缓存 */
  private DiskCache diskCache;

  /** $资源包加载工具 */
  private AssetFetcher assetLoader;


  /**
   * The memory cache limit is 1024 * 1024 * 5 = 5,242,880, in whatever unit LruBitmapCache counts.
   */
  public ImageCache(Context context, String cacheFolderName) {
    assetLoader = new AssetFetcher(context);
    diskCache = new DiskCache(context ,cacheFolderName);
    memoryCache = new LruBitmapCache(1024 * 1024 * 5);
  }
  /** 获取磁盘缓存大小 */
  public long getCacheSize() {

    return diskCache.getSize();
  }

  /** 获取默认的图片 */
  public Bitmap getDefaultBitmap(Context context, int resId, int width, int height) {
    // Returns only what loadDefaultBitmap stored under the same "d_" + resId key, so that method
    // must have run for this resId first.
    return memoryCache.getDefault("d_" + resId);
  }
  /** 进行默认图片处理 */
  public Bitmap loadBitmap(Context context , ImageRequest request, int width, int height){
    // A new request for the same url and options, its key suffixed "b", names the blurred copy so
    // it is stored apart from the source image in memory and on disk.
    ImageRequest req = new ImageRequest(request.url, null, request.options); // 使用基础图片名称
    req.cacheKey += "b";

    // Attempts in order: blurred copy in memory, blurred copy on disk, blur of the source already
    // on disk, then download the source and blur it; each success is cached under the "b" key.
    Bitmap bitmap = getMemoryBitmap(req);
    if (bitmap == null ) {
      try {
        bitmap = loadDiskBitmap(req, width, height);
        if (bitmap != null) {
          putBitmap(req, bitmap);
          return bitmap;
        }
      } catch (IOException ignore) { }

      // An IOException from the first stage is dropped, and the copy is rebuilt from the source
      // file with BitmapEffects.blur and argument 16, then saved as PNG.
      try {

        Bitmap loadBmp = loadDiskBitmap(request, width, height);
        if (loadBmp != null) {
          bitmap = BitmapEffects.blur(context, loadBmp, 16);

          // 保存
          File file = diskCache.getFile(req);
          if (!file.exists())
            file.createNewFile();
          FileOutputStream outStream = new FileOutputStream(file);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
          outStream.close();
          putBitmap(req, bitmap);
          return bitmap;
        }
      } catch (IOException ignore) { }

      try {
        // With localOnly set the method returns null here instead of reaching the network.
        if (request.localOnly)
          return null;

        // downloadToCache fills the source's disk file, so the loadDiskBitmap right after reads
        // what was just fetched.
        downloadToCache(request);
        Bitmap loadBmp = loadDiskBitmap(request, width, height);
        if (loadBmp != null) {
          bitmap = BitmapEffects.blur(context, loadBmp,16);
          // 保存
          File file = diskCache.getFile(req);
          if (!file.exists()) {
            file.createNewFile();
          }
          FileOutputStream outStream = new FileOutputStream(file);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
          outStream.close();
          putBitmap(req, bitmap);
          return bitmap;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * 只尝试从内存中获取图片
   */
  public Bitmap getMemoryBitmap(ImageRequest request) {
    // Memory entries are keyed by cacheKey + keySuffix, while disk files come from
    // diskCache.getFile(request).
    return memoryCache.get(request.cacheKey + request.keySuffix);
  }

  /**
   * 按比例加载图片
   */
  public Bitmap loadScaledBitmap(ImageRequest request, int size) {
    ImageRequest req = new ImageRequest(request.url, null, request.options); // 使用基础图片名称
    // Suffix "c" keeps the scaled copy apart from the source and from the "b" and "r" variants;
    // size serves as both width and height.
    req.cacheKey += "c";

    Bitmap bitmap = getMemoryBitmap(req);
    if (bitmap != null)
      return bitmap;

    // 尝试直接从缓存中加载
    try {
      bitmap = loadDiskBitmap(req, size, size);
      if (bitmap != null) {
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException ignore) { }

    try {
      Bitmap loadBmp = loadDiskBitmap(request, size, size);
      if (loadBmp != null) {
        bitmap = BitmapEffects.scale(loadBmp, size);
        // 保存
        File file = diskCache.getFile(req);
        if (!file.exists())
          file.createNewFile();
        FileOutputStream outStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        outStream.close();
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException ignore) { }

    // 获取底图片
    try {
      if (request.localOnly)
        return null;

      downloadToCache(request);
      Bitmap loadBmp = loadDiskBitmap(request, size, size);
      if (loadBmp != null) {
        bitmap = BitmapEffects.scale(loadBmp, size);

        // 保存
        File file = diskCache.getFile(req);
        if (!file.exists()) {
          file.createNewFile();
        }
        FileOutputStream outStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        outStream.close();
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 尝试从缓存获取指定尺寸的图片
   */
  public Bitmap loadSizedBitmap(ImageRequest request, int width, int height) {
    // Unlike the variant loaders this uses the request's own key, so it caches the source image
    // itself: memory, then disk, then download unless localOnly.
    Bitmap bitmap = getMemoryBitmap(request);
    if (bitmap != null)
      return bitmap;

    // 加载缓存图片
    try {
      bitmap = loadDiskBitmap(request, width, height);
      if (bitmap != null) {
        putBitmap(request, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    // 获取底图片
    try {
      if (request.localOnly)
        return null;
      downloadToCache(request);
      bitmap = loadDiskBitmap(request, width, height);
      if (bitmap != null) {
        putBitmap(request, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Without options it reads the bounds first and uses the larger of the integer width and height
   * ratios as the sample size. With options it decodes the stream with them and the requested size
   * is not used. An OutOfMemoryError becomes null, and the stream is closed in every case.
   */
  public Bitmap decodeSampledFile(File file,BitmapFactory.Options opt, int reqWidth, int reqHeight) throws IOException{
    InputStream isr = null;
    try {
      isr = new FileInputStream(file);
      if (opt == null) {
        BitmapFactory.Options boundsOpt = new BitmapFactory.Options();
        boundsOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOpt);
        opt = new BitmapFactory.Options();
        // Example: a 2000x1500 file at 440x1000 gives max(2000/440, 1500/1000) = max(4, 1) = 4; a
        // zero reqWidth or reqHeight makes this integer division throw.
        opt.inSampleSize = Math.max(boundsOpt.outWidth / reqWidth, boundsOpt.outHeight / reqHeight);

        // 图片小于目标尺寸时比例为0
        if (opt.inSampleSize == 0)
        {
          // A 300x200 file at 440x1000 gives max(0, 0) = 0, raised to 1 so the image decodes at
          // full size.
          opt.inSampleSize = 1;
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
      }
      return BitmapFactory.decodeStream(isr, null, opt);
    } catch (OutOfMemoryError e) {
      LogUtil.info("Provider  -> ","加载图片内存溢出 ");
      return null;
    } finally {
      if(isr != null)
        isr.close();
    }
  }

  /**
   * Returns null when the file is missing and key.localOnly is set; otherwise downloads it first.
   */
  public File getCachedFile(FileKey key) throws IOException {
    // The path is the one downloadToCache writes to, so a download fills exactly the file a later
    // call finds present.
    File file = diskCache.getFile(key);

    // 为了获取图片，进行缓存
    if (!file.exists()) {
      if (key.localOnly) {
        file = null;
      } else {
        file = downloadToCache(key);
      }
    }
    return file;
  }


  /**
   * Copies the file in 8 KB chunks into the cache path for key, replacing earlier content, and
   * returns that path.
   */
  public File copyFileToCache(File file, FileKey key) throws IOException {

    int bufSize = 1024 * 8;
    FileInputStream inputStream = new FileInputStream(file);
    File cacheFile = getFileForKey(key);
    if (!cacheFile.exists()) {
      cacheFile.createNewFile();
    }
    FileOutputStream outputStream = new FileOutputStream(cacheFile);
    byte[] buffer = new byte[bufSize];
    int readLength;
    while ((readLength = inputStream.read(buffer)) != -1) {
      outputStream.write(buffer, 0, readLength);
    }
    inputStream.close();
    outputStream.flush();
    outputStream.close();

    return cacheFile;
  }
  /**
   * 通过加载工具读取文本内容
   */
  public String readAssetText(String assetPath) throws IOException {
    // Each line is re-joined with "\n", so the result ends with a newline whenever the asset had
    // text; the path and unescaped text are logged afterwards.
    InputStream is = null;
    BufferedReader reader = null;
    StringBuffer buffer = new StringBuffer();
    try {
      is = assetLoader.open(assetPath);
      reader = new BufferedReader(
              new InputStreamReader(is, "UTF-8"));
      String line = null;
      while ((line = reader.readLine()) != null) {
        buffer.append(line + "\n");
      }
    } finally {
      if(is != null){
        is.close();
      }
    }
    LogUtil.info(Uri.encode(assetPath, "@#&=*+-_.,:!?()/~'%"));
    LogUtil.warn(StringUnescaper.unescape(buffer.toString()));
    return buffer.toString();
  }

  /**
   * 上传图片
   * @param actionUrl 上传地址
   * @param params 表单参数
   * @param files 图片文件
   * @return 服务器返回内容，失败时为空字符串
   * @throws IOException
   */
  public String uploadMultipart( String actionUrl, Map<String, String> params, List<File> files) throws IOException {
    // 编码
    String CHARSET = "UTF-8";
    //内容类型
    String CONTENT_TYPE = "multipart/form-data";
    // 请求分隔符
    String BOUNDARY = UUID.randomUUID().toString();
    // 分隔前缀和换行符
    String TWO_HYPHENS = "--";
    String LINE_END = "\r\n";
    HttpURLConnection conn = null;
    // The body is built by hand. Each form field and then each image gets a part opened by "--" +
    // boundary and CRLF and closed by CRLF, and the whole body ends with "--" + boundary + "--".
    URL url = new URL(actionUrl);
    conn = (HttpURLConnection) url.openConnection();
    conn.setReadTimeout(20000);
    conn.setDoInput(true);
    conn.setDoOutput(true);
    conn.setUseCaches(false); //post 不用缓存
    conn.setRequestMethod("POST");
    conn.setRequestProperty("connection", "keep-alive");
    conn.setRequestProperty("Charsert", CHARSET);
    // The boundary in this header must be the same string that separates the parts below; a fresh
    // random UUID per call makes a clash with field text unlikely.
    conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

    StringBuilder sb = new StringBuilder();
    //处理表单
    for (Map.Entry<String, String> entry : params.entrySet()) {
      sb.append(TWO_HYPHENS);
      sb.append(BOUNDARY);
      sb.append(LINE_END);
      sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" +LINE_END);
      sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
      sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
      sb.append(LINE_END);
      sb.append(entry.getValue());
      sb.append(LINE_END);
    }
    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
    // Field parts go out in one write; getBytes() with no argument uses the platform default
    // charset.
    outputStream.write(sb.toString().getBytes());

    sb = new StringBuilder();
    // 发送文件数据
    int imgSize = 0;
    // A null list counts as empty, so only the fields and the closing delimiter are sent.
    if (files != null) {
      imgSize = files.size();
    }

    for (int i = 0; i < imgSize; i ++) {
      File imgFile = files.get(i);
      // Each image is decoded sampled toward 440x1000 and re-encoded as PNG into the cache
      // directory as "u" + its name; that copy, not the original, is streamed.
      File photoFile = new File(diskCache.directory, "u" + imgFile.getName());
      FileOutputStream fos = new FileOutputStream(photoFile);
      int width = 440;
      int height = 1000;

      Bitmap bitmap = decodeSampledFile(imgFile, null, width, height);
      if (bitmap == null) {
        fos.close();
        photoFile.delete();
        // An undecodable image ends the upload with IllegalStateException after its partial copy
        // is closed and deleted.
        throw new IllegalStateException("cannot decode image: " + imgFile.getName());
      }
      //保存
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();

      sb.append(TWO_HYPHENS);
      sb.append(BOUNDARY);
      sb.append(LINE_END);
      // Parts are named img[0], img[1] and so on in list order, with the original file name as
      // filename.
      sb.append("Content-Disposition: form-data; name=\"img[" + i + "]\"; filename=\""
              + imgFile.getName() + "\"" + LINE_END);
      // The declared type depends only on whether the path ends in "gif"; any other file is
      // labelled jpg.
      sb.append("Content-Type: image/" + (imgFile.getPath().endsWith("gif") ? "gif" : "jpg")
              + "; charset=" + CHARSET + LINE_END);
      sb.append(LINE_END);
      outputStream.write(sb.toString().getBytes());

      InputStream is = new FileInputStream(photoFile);
      byte[] buffer = new byte[1024];
      int len = 0;
      //将数据写入输出流
      while ((len = is.read(buffer)) != -1) {
        outputStream.write(buffer, 0, len);
      }
      is.close();
      outputStream.write(LINE_END.getBytes());
      sb = new StringBuilder();
    }

    //结束
    byte[] end_data = (TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END).getBytes();
    outputStream.write(end_data);
    outputStream.flush();
    // res stays 0 if reading the status throws, which sends control to the non-200 branch.
    int res = 0;
    try {
      res = conn.getResponseCode();
    }catch (Exception e){
      e.printStackTrace();
    }
    outputStream.close();

    if (res == 200){
      InputStream is = conn.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, CHARSET));
      String temp;
      StringBuilder resultBuilder = new StringBuilder();
      while ((temp = reader.readLine()) != null){
        // Response lines are concatenated with no separators, so line breaks in the body are lost.
        resultBuilder.append(temp);
      }

      //关闭连接和流
      reader.close();
      is.close();
      conn.disconnect();
      LogUtil.info(Uri.encode(actionUrl, "@#&=*+-_.,:!?()/~'%"));
      LogUtil.warn(StringUnescaper.unescape(resultBuilder.toString()));
      return resultBuilder.toString();
    }else {
      InputStream es = conn.getErrorStream();
      if (es == null) {
        conn.disconnect();
        LogUtil.debug("res", String.valueOf(res));
        return "";
      }
      BufferedReader reader = new BufferedReader(new InputStreamReader(es, CHARSET));
      String temp;
      StringBuilder resultBuilder = new StringBuilder();
      while ((temp = reader.readLine()) != null){
        resultBuilder.append(temp);
      }

      //关闭连接和流
      reader.close();
      es.close();
      conn.disconnect();
      LogUtil.info(Uri.encode(actionUrl, "@#&=*+-_.,:!?()/~'%"));
      LogUtil.debug("res", String.valueOf(res));
      LogUtil.warn(StringUnescaper.unescape(resultBuilder.toString()));
      // Any status other than 200 returns an empty string; the error body is only logged.
      return "";
    }
  }
  /**
   * 将位图放入内存缓存中
   */
  public void putBitmap(ImageRequest request, Bitmap bitmap) {
    // Uses the same cacheKey + keySuffix key as getMemoryBitmap, so a put here is what a later
    // lookup hits.
    memoryCache.put(request.cacheKey + request.keySuffix, bitmap);
  }

  /**
   * 从磁盘缓存中读取指定大小的图片
   */
  public Bitmap loadDiskBitmap(ImageRequest request, int width, int height) throws IOException {
    // A missing file gives null rather than an exception; width and height matter only when
    // request.options is null.
    File file = diskCache.getFile(request);

    boolean exist = file.exists();
    if(!exist){
      return null;
    }
    return decodeSampledFile(file, request.options, width, height);
  }

  /**
   * 根据信息获取原始文件
   */
  public File getFileForKey(FileKey key) {
    return diskCache.getFile(key);
  }

  /**
   * 将数据写入指定的缓存文件中，并且在此过程中保证是同步进行的
   */
  public synchronized void writeTextFile(String key, String data) {
    // writeTextFile, readTextFile and deleteTextFile all synchronize on this instance, so within
    // one ImageCache they never interleave; FileKey.of maps the string key into the disk cache.
    File file = diskCache.getFile(FileKey.of(key));
    FileWriter writer = null;
    try {
      if (!file.exists()){
        file.createNewFile();
      }
      // FileWriter replaces the whole file; I/O errors are printed and not passed to the caller.
      writer = new FileWriter(file);
      writer.write(data);
      writer.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Same three-stage flow as loadScaledBitmap, with suffix "r" and BitmapEffects.round producing
   * the stored variant.
   */
  public Bitmap loadRoundedBitmap(ImageRequest request, int size) {
    ImageRequest req = new ImageRequest(request.url, null, request.options); // 使用基础图片名称
    req.cacheKey += "r";

    Bitmap bitmap = getMemoryBitmap(req);
    if (bitmap != null)
      return bitmap;

    // 尝试直接从缓存中加载
    try {
      bitmap = loadDiskBitmap(req, size, size);
      if (bitmap != null) {
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
    }

    // 尝试创建这种图片
    try {
      Bitmap loadBmp = loadDiskBitmap(request, size, size);
      if (loadBmp != null) {
        bitmap = BitmapEffects.round(loadBmp, size);
        // 保存
        File file = diskCache.getFile(req);
        if (!file.exists()) {
          file.createNewFile();
        }
        FileOutputStream outStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        outStream.close();
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
    }

    // 获取底图片
    try {
      if (request.localOnly)
        return null;

      downloadToCache(request);
      Bitmap loadBmp = loadDiskBitmap(request, size, size);
      if (loadBmp != null) {
        bitmap = BitmapEffects.round(loadBmp, size);

        // 保存
        File file = diskCache.getFile(req);
        if (!file.exists())
          file.createNewFile();
        FileOutputStream outStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        outStream.close();
        putBitmap(req, bitmap);
        return bitmap;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 从缓存中读取指定名称的文本数据
   */
  public synchronized String readTextFile(String key) throws IOException {
    FileReader reader = null;
    BufferedReader bReader = null;
    StringBuffer buffer = new StringBuffer();
    String result = null;
    // Returns null when no file exists for key; otherwise each line is re-joined with "\n".
    File file = diskCache.getFile(FileKey.of(key));
    if (file.exists()) {
      try {
        reader = new FileReader(file);
        String line = null;
        bReader = new BufferedReader(reader);
        while ((line = bReader.readLine()) != null) {
          buffer.append(line + "\n");
        }
        result = buffer.toString();
      } finally {
        if (reader != null) {
          reader.close();
        }
      }
    }
    return result;
  }

  /**
   *
   * 清空磁盘缓存
   */
  public void clearDiskCache() {

    // Only the disk cache is cleared; bitmaps already in the memory cache stay there.
    diskCache.clear();
  }

  /**
   * Decodes a drawable resource sampled toward reqWidth x reqHeight and stores it under "d_" +
   * resId, the key getDefaultBitmap reads; e.g. 1080x1920 at 540x960 gives max(2, 2) = 2.
   */
  public void loadDefaultBitmap(Context context, int resId, int reqWidth, int reqHeight) {
    Bitmap bitmap = null;
    InputStream ins = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(context.getResources(), resId, options);
    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
    sampleOptions.inSampleSize = Math.max(options.outWidth / reqWidth, options.outHeight / reqHeight);
    if (sampleOptions.inSampleSize == 0)
    {
      // Zero when the resource is smaller than requested; 1 decodes it unscaled.
      sampleOptions.inSampleSize = 1;
    }
    ins = context.getResources().openRawResource(resId);
    bitmap = BitmapFactory.decodeStream(ins, null, sampleOptions);
    LogUtil.info("", "默认图片ID："+ resId);
    memoryCache.putDefault("d_" + resId, bitmap);
  }

  /**
   * Copies oldPath to newPath in 8 KB chunks; every exception is caught inside, so the method
   * returns normally whether or not the copy finished.
   */
  public void copyFile(String oldPath, String newPath) {
    int byteRead = 0;
    File oldfile = new File(oldPath);
    FileInputStream inStream = null;
    FileOutputStream fs = null;
    try {
      inStream = new FileInputStream(oldfile); //读入原文件
      fs = new FileOutputStream(newPath);
      byte[] buffer = new byte[8192];
      while ((byteRead = inStream.read(buffer)) != -1) {
        fs.write(buffer, 0, byteRead);
        fs.flush();
      }
    } catch (Exception e) {

    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {


        }
      }
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException e) {
        }
      }
    }

  }

  /**
   * 下载指定文件到缓存中
   */
  public File downloadToCache(FileKey key) throws IOException {
    LogUtil.info(key.url);
    // Data goes to a temporary file first, so the final cache file is written only after the whole
    // download has been read.
    File file = diskCache.getTempFile(key);
    FileOutputStream oStream = new FileOutputStream(file);
    int bufSize = 1024 * 8;
    InputStream inStream = assetLoader.open(key.url);
    try {
      byte[] buffer = new byte[bufSize];
      int byteCount;
      while ((byteCount = inStream.read(buffer)) != -1) {
        oStream.write(buffer, 0, byteCount);
        oStream.flush();
      }
    } catch (Exception e) {
      // On a read or write failure the partial temp file is deleted and the error is rethrown as
      // IOException, so no cache file comes from a partial read.
      e.printStackTrace();
      oStream.close();
      file.delete();
      throw new IOException(e);
    } finally {
      if (oStream != null) {
        oStream.close();
      }
    }
    File targetFile = diskCache.getFile(key);
    // The finished temp file is copied to the key's real cache path and then deleted.
    copyFile(file.getAbsolutePath(), targetFile.getAbsolutePath());
    file.delete();
    return targetFile;
  }


  /**
   * 删除指定内容
   */
  public synchronized boolean deleteTextFile(String key) {
    // A missing file counts as deleted, so false means only that an existing file could not be
    // removed.
    File file = diskCache.getFile(FileKey.of(key));
    if (file.exists()) {
      return file.delete();
    }
    return true;
  }
}
