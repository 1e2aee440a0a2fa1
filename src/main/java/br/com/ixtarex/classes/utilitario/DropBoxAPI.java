/*
 * Gives the program Dropbox access through an API v2 client built in the constructor from an
 * access token. It can create folders, list the root, upload, download and delete files, and read
 * remote files as text or Properties. Most methods catch Dropbox and I/O errors themselves, show
 * them in an error view and return false, an empty string or null, so callers must check the
 * result; uploadFile throws instead. The reading methods download into a local file first and
 * delete it in a finally block, whether the read worked or not.
 */
package br.com.ixtarex.classes.utilitario;

import br.com.biblioteca.BibliotecaArquivo;
import br.com.ixtarex.classes.biblioteca.BibliotecaProperties;
import br.com.ixtarex.classes.error.ErrorController;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.users.FullAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class DropBoxAPI {

	private DbxRequestConfig config = null;
	DbxClientV2 client = null;
	FullAccount account = null;

	/**
	 * Asks for the current account once to check the token and prints its display name; on failure
	 * an error view appears, but the client is kept.
	 */
	public DropBoxAPI(String ACCESS_TOKEN) {
		
		this.config = new DbxRequestConfig("dropbox/system");
		this.client = new DbxClientV2(this.config, ACCESS_TOKEN);
		
		try {

			FullAccount accountLocal = client.users().getCurrentAccount();
			System.out.println(accountLocal.getName().getDisplayName());
		
		} catch (DbxException dbxe) {
			
			ErrorController.getViewError(dbxe, "Erro", "", null).setVisible(true);
		
		}
		    
	}

	public boolean createFolder(String folderName) throws DbxException {
	
		// The CreateFolderErrorException catch must come before the DbxException one because it is
		// a subclass; in the other order the catch would be unreachable and would not compile.
		try {
		
			FolderMetadata folder = this.client.files().createFolder(folderName);
			System.out.println(folder.getName());
		
			return true;

		} catch (CreateFolderErrorException err) {
		
			if (err.errorValue.isPath() && err.errorValue.getPathValue().isConflict()) {
			
				ErrorController.getViewError(err, "Erro", "", null).setVisible(true);
			
			} else {
			
				ErrorController.getViewError(err, "Erro", "", null).setVisible(true);
			
			}

		} catch (DbxException err) {
		
			ErrorController.getViewError(err, "Erro", "", null).setVisible(true);
		
		}
		
		return false;
   
	}
	
	public void listFolder() {
		
		try {

		    // Get files and folder metadata from Dropbox root directory
		    ListFolderResult result = this.client.files().listFolder("");

		    // Dropbox returns the listing in pages: each page's entries are printed, then
		    // listFolderContinue fetches the next page with the cursor until getHasMore is false.
		    while (true) {
		    
		    	for (Metadata metadata : result.getEntries()) {
		  
		            System.out.println(metadata.getPathLower());
		        
		    	}

		        if (!result.getHasMore()) {
		        
		        	break;
		        
		        }

		        result = this.client.files().listFolderContinue(result.getCursor());
		    
		    }

		} catch (DbxException dbxe) {

			ErrorController.getViewError(dbxe, "Erro ao listar", "", null).setVisible(true);
		    
		}
	}
	
	/**
	 * Errors are thrown to the caller rather than shown; try-with-resources closes the local
	 * stream even when the upload fails.
	 */
	public void uploadFile(String path, String foldername) throws FileNotFoundException, DbxException, UploadErrorException, IOException  {

		try (InputStream in = new FileInputStream(path)) {
			client.files().uploadBuilder(foldername).uploadAndFinish(in);
		}
	}
	

	public boolean downloadFile(String foldername, String pathfilename) {
		
		try (FileOutputStream downloadFile = new FileOutputStream(pathfilename)) {
            this.client.files().downloadBuilder(foldername)
            .download(downloadFile);

            return true;
            
        } catch (DbxException | IOException e) {

        	// Opening the FileOutputStream has already created or truncated the local file, so on
        	// failure it is deleted to leave no partial download.
        	BibliotecaArquivo.delete(pathfilename);
       
        	ErrorController.getViewError(e, "Erro: Arquivo não baixado", "", null).setVisible(true);
            
            return false;
       
        } 

	}

	/**
	 * Deletes the remote path; any DbxException is shown in an error view and not passed on.
	 */
	public void deleteFile(String path) {
	
		try {
			
			this.client.files().delete(path);
		
		} catch (DbxException dbxe) {
	     
			ErrorController.getViewError(dbxe, "Erro", "", null).setVisible(true);
	    	
		}
	}
 
	public String getFileToTxt(String direct, String foldername, String pathfilename) {
		
		// Derives the local folder by removing "/config.json" from pathfilename, e.g.
		// "cfg/config.json" becomes "cfg"; mkdir creates only that last level, not missing
		// parents.
		String dir = pathfilename.replace("/config.json", "");
		
		File testeDir = new File(dir);

        if(testeDir.exists()) {
            System.out.println("diretório temporário existe!");
        } else {
        	
            if(testeDir.mkdir()) {
                System.out.println("diretório (re)criado com sucesso!");
            }
        }
		
		try (FileOutputStream downloadFile = new FileOutputStream(direct + pathfilename)) {
		
				client.files().downloadBuilder(foldername).download(downloadFile);
				
			    // The file is read while it still exists; the finally block deletes it only after
			    // this return value has been computed.
			    return BibliotecaArquivo.read(direct, pathfilename);
            
		} catch (DbxException | IOException e) {
        	
			ErrorController.getViewError(e, "Erro ao obter arquivo", "", null).setVisible(true);
        
		} finally {
        	
			BibliotecaArquivo.delete(direct + pathfilename);
           
        } 

		return "";
	}

	public String getFileToString(String dir, String name) {
		
		// The temporary path joins java.io.tmpdir and name with no separator added. The remote
		// path is likewise dir plus name, so dir "/cfg" with name "a.txt" would ask for
		// "/cfga.txt".
		try (FileOutputStream downloadFile = new FileOutputStream(System.getProperty("java.io.tmpdir") + name)) {
			
            client.files().downloadBuilder(dir + name).download(downloadFile);
            
            Path path = Paths.get(System.getProperty("java.io.tmpdir") + name);

            // new String decodes the bytes with the platform default charset.
            return new String(Files.readAllBytes(path));
              
        } catch (DbxException | IOException e) {
        	
        	ErrorController.getViewError(e, "Erro ao converter arquivo para texto", "", null).setVisible(true);
        
        } finally {
        	
        	BibliotecaArquivo.delete(System.getProperty("java.io.tmpdir") + name);
           
        } 
		
		return "";
		
	}
	
	public Properties getFileToProperties(String dir, String name) {
		
		try (FileOutputStream downloadFile = new FileOutputStream(System.getProperty("java.io.tmpdir") + name)) {
			
            client.files().downloadBuilder(dir + name).download(downloadFile);
            
            // Returns the Properties loaded from the temporary copy; on any error the method falls
            // through to return null.
            return BibliotecaProperties.getProp(System.getProperty("java.io.tmpdir") + name);

        } catch (DbxException | IOException e) {
        	
        	ErrorController.getViewError(e, "Erro ao converter arquivo para propriedades", "", null).setVisible(true);
        
        } finally {
        	
        	BibliotecaArquivo.delete(System.getProperty("java.io.tmpdir") + name);
           
        } 
		
		return null;
		
	}

	
	public boolean getTabelaIBPT(String folderOrigem, String folderDestino, String nome) {
		
		File testeDir = new File(folderDestino);

        if(testeDir.exists()) {
            System.out.println("diretório existe!");
        } else {
        	
            if(testeDir.mkdir()) {
                System.out.println("diretório (re)criado com sucesso!");
            }
        }
		
		// Writes to folderDestino + "/" + nome, so folderDestino is expected without a trailing
		// slash; the directory is created above if it is missing.
		try (FileOutputStream downloadFile = new FileOutputStream(folderDestino + "/" + nome)) {
			
            client.files().downloadBuilder(folderOrigem)
                .download(downloadFile);

            return true;

        } catch (DbxException | IOException e) {
        	
        	ErrorController.getViewError(e, "Erro ao obter tabela IBPT", "", null).setVisible(true);
        	
            return false;
           
        } 
	}
	
	public String getVersaoTabelaIBPT() {
		
		try {
			
	        ListFolderResult result = this.client.files().listFolder("/TABELAIBPT");

	        // Takes the name of the first entry listed in /TABELAIBPT as the table version, so
	        // that folder is expected to hold a single entry.
	        return result.getEntries().get(0).getName();
	    
	      } catch (DbxException dbxe) {
	    	  
	      	ErrorController.getViewError(dbxe, "Erro", "", null).setVisible(true);
	      
	      	return null;
	    
	      }
	}

}
