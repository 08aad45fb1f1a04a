package garvidor.companyapp.training.utils;

/**
 * Kind of media file to decrypt; the value is the server's file type (Obj_File.getType()),
 * the same number ProviderFindFile.getFileByType uses for the folder.
 */
public enum TYPE_DECRYPT {
    IMAGE(0),
    VIDEO(1),
    VOICE(2),
    PDF(3);

    private final int value;

    TYPE_DECRYPT(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
