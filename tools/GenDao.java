// Writes GreenDAO's DaoMaster, DaoSession and one DAO per stored entity into package com.lansaza.active.dao with
// greendao-generator 3.3.0. The entities are hand-written (skipped by the generator); their columns are read from
// the entity sources: every "private <type> <name>;" field, primitives NOT NULL. Called by pom.xml (generate-sources).
// usage: java -cp 'greendao-generator and freemarker jars' GenDao.java ENTITY_SOURCE_DIR OUT_DIR

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

public class GenDao {
    // entity, primary key field (null: none), unique field (null: none)
    static final String[][] TABLES = {
        {"AccountInfo", "uid", null}, {"User", "id", "suid"}, {"WeightInfo", "id", "data_id"},
        {"BindInfo", "keyId", "device_id"}, {"DeviceInfo", null, null}, {"Balance", "data_id", null},
        {"ElectrodeInfo", "data_id", null}, {"HeightInfo", "data_id", null}, {"BustInfo", "data_id", null}};

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.lansaza.active.mvp.model.entity");
        schema.setDefaultJavaPackageDao("com.lansaza.active.dao");
        Pattern field = Pattern.compile("^    private (Long|long|int|float|double|boolean|String) (\\w+);", Pattern.MULTILINE);
        for (String[] table : TABLES) {
            Entity entity = schema.addEntity(table[0]);
            entity.setSkipGeneration(true);
            entity.setConstructors(false);
            String src = new String(Files.readAllBytes(Paths.get(args[0], table[0] + ".java")), StandardCharsets.UTF_8);
            Matcher m = field.matcher(src);
            while (m.find()) {
                String type = m.group(1), name = m.group(2);
                Property.PropertyBuilder p;
                switch (type.toLowerCase()) {
                    case "long": p = entity.addLongProperty(name); break;
                    case "int": p = entity.addIntProperty(name); break;
                    case "float": p = entity.addFloatProperty(name); break;
                    case "double": p = entity.addDoubleProperty(name); break;
                    case "boolean": p = entity.addBooleanProperty(name); break;
                    default: p = entity.addStringProperty(name);
                }
                if (Character.isLowerCase(type.charAt(0))) p.notNull();
                if (name.equals(table[1])) p.primaryKey();
                if (name.equals(table[2])) p.unique();
            }
        }
        Files.createDirectories(Paths.get(args[1]));
        new DaoGenerator().generateAll(schema, args[1]);
    }
}
