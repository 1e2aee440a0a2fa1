/*
 * Wraps a Dropbox API v2 client built from an access token and uses it to create folders, test
 * whether a name exists in the root folder and upload local files. The constructor checks the
 * token once by asking for the current account. If that fails, an error view is shown, but the
 * object is still built with the same client. Folder operations report failures through error
 * views and a boolean, whereas uploadFile lets its exceptions reach the caller.
 */
package br.com.ixtarex.classes.utilitario;

import br.com.ixtarex.classes.error.ErrorController;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.users.FullAccount;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ConexaoDropBox {
  
  	private String ACCESS_TOKEN;
	private DbxRequestConfig config = null;
	DbxClientV2 client = null;
	FullAccount account = null;
  
  	public ConexaoDropBox(String token) {
  	  
  	  this.ACCESS_TOKEN = token;
	  this.config = new DbxRequestConfig("dropbox/system");
	  this.client = new DbxClientV2(this.config, this.ACCESS_TOKEN);
	  
	  try {
	  
		  // The returned account is discarded; the call only shows whether the token is accepted.
		  client.users().getCurrentAccount();
	  
	  } catch (DbxException dbxe) {
		  
		  ErrorController.getViewError(dbxe, "Erro", "", null).setVisible(true);
	  
	  }
  	  
	}

    public boolean createFolder(String folderName) throws DbxException {

        try {

        	FolderMetadata folder = this.client.files().createFolder(folderName);
            System.out.println(folder.getName());
          
            return true;
            
        } catch (CreateFolderErrorException err) {
            
        	// A path conflict means something already exists at folderName and gets its own
        	// message; any other folder error gets the generic one.
        	if (err.errorValue.isPath() && err.errorValue.getPathValue().isConflict()) {
        		
            	ErrorController.getViewError(err, "O caminho já existe", "", null).setVisible(true);
           
            } else {
            
                ErrorController.getViewError(err, "Erro", "", null).setVisible(true);
            
            }

        } catch (DbxException err) {
        	
        	ErrorController.getViewError(err, "Erro", "", null).setVisible(true);
        
        }
        
        return false;
    }
    
	public boolean notContainsFolder(String folderName) {
		
		try {
			
			ListFolderResult result = this.client.files().listFolder("");
			
			if(result.getEntries().stream().anyMatch(metadata -> metadata.getName().equals(folderName)))
				return false;
			
			return true;
			
		} catch (DbxException dbxe) {
	
			ErrorController.getViewError(dbxe, "Erro", "", null).setVisible(true);
			
			// A failed listing returns true, so callers treat the folder as absent.
			return true;
		}
		
	}  
    
    public void uploadFile(String from, String to) throws FileNotFoundException, DbxException, UploadErrorException, IOException  {

    	try (InputStream in = new FileInputStream(from)) {
            this.client.files().uploadBuilder(to).uploadAndFinish(in);
    	}
    
    }
    
}
