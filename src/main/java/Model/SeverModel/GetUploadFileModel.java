package Model.SeverModel;

/**
 * The same upload reply as ResponceModel, read for an uploaded document.
 */
public class GetUploadFileModel extends ResponceModel {
}
