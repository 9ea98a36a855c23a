/*
 * Lets a request expose a map of named files to upload.
 */
package unnamed;

import java.io.File;
import java.util.Map;

/**
 * 文件上传接口
 */
public interface MultipartRequest {
	
    public Map<String, File> getFileUploads();
}
