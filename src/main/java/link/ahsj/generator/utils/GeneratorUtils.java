/*
 * Builds and runs a MyBatis-Plus code generator that reads the listed tables from a MySQL or
 * Oracle database and writes Java sources, a per-table SQL script and, unless codeType is null or
 * "api", FreeMarker page templates with matching JavaScript files. generator checks and defaults
 * its arguments, then gets JDBC settings from getDataSourceConfig and the extra output files from
 * getFileOutConfigs. It wires both into one AutoGenerator together with an InjectionConfig whose
 * map supplies template variables. All state lives inside a single call; the class itself holds
 * only a logger.
 */
package link.ahsj.generator.utils;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.generator.AutoGenerator;
import com.baomidou.mybatisplus.generator.InjectionConfig;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.baomidou.mybatisplus.generator.config.FileOutConfig;
import com.baomidou.mybatisplus.generator.config.GlobalConfig;
import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.baomidou.mybatisplus.generator.config.StrategyConfig;
import com.baomidou.mybatisplus.generator.config.TemplateConfig;
import com.baomidou.mybatisplus.generator.config.converts.MySqlTypeConvert;
import com.baomidou.mybatisplus.generator.config.converts.OracleTypeConvert;
import com.baomidou.mybatisplus.generator.config.po.TableFill;
import com.baomidou.mybatisplus.generator.config.po.TableInfo;
import com.baomidou.mybatisplus.generator.config.rules.IColumnType;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;
import com.baomidou.mybatisplus.generator.engine.FreemarkerTemplateEngine;
import com.mysql.cj.jdbc.Driver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.ahsj.core.utils.base.AppAssertUtil;
import link.ahsj.core.utils.str.UrlUtils;

import oracle.jdbc.OracleDriver;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 功能描述 代码生成器
 */
public final class GeneratorUtils {
    private static final Logger log = LogManager.getLogger(GeneratorUtils.class);

    /**
     * 
     * @param codeType 枚举(api,stander),标准版生成controller,list.ftl,add.ftl,update.ftl及对应js,如果是api模式,只生成api controller,不生成页面;都会生成sql.sql
     * @param packageName 包名,默认(com.nebula.web.modules)
     * @param moduleName 模块名称
     * @param dbtype 数据库类型
     * @param outputDir 生成目录
     * @param baseMenuId 父菜单id
     * @param menuName 菜单名
     * @param tableId 数据库表主键字段名称
     * @param baseContext 父级上下文,类名
     * @param context 上下文
     * @param author 作者
     * @param ip 数据库ip
     * @param port 数据库端口
     * @param database 数据库名称
     * @param username 数据库用户名
     * @param password 数据库密码
     * @param tablePrefix 表前缀
     * @param tableNames 需要生成列表
     * @param oracleServerId ORACLE连接方式,true使用SID,false使用SERVICE_NAME
     */
    public static final void generator(String codeType,String packageName,String moduleName, DbType dbtype,String outputDir,String baseMenuId,String menuName,String tableId,String baseContext,
                                       String context,  String author,String ip,String port,String database,String username,String password,String[] tablePrefix,String[] tableNames,boolean oracleServerId) {

        // This only logs the custom key column; tableId is put into the template map in every
        // case, so templates receive null or "" when it is not given.
        if(StringUtils.isNotEmpty(tableId)){
            log.info("自定义表id,字段名称:"+tableId);
        }

        // The path is checked before the separator conversion, and the converted value is the base
        // for every output path built below.
        AppAssertUtil.isBlank(outputDir,"请输入输出路径,你的电脑磁盘路径");
        //输出路径有 JAVA代码的分隔符,要更改为系统分割符
        outputDir = UrlUtils.urlToFileSeparator(outputDir);

        AppAssertUtil.isBlank(ip,"请输入数据库ip");
        AppAssertUtil.isBlank(port,"请输入数据库端口");
        AppAssertUtil.isBlank(database,"请输入数据库名称,ORACLE输入SID配置");
        AppAssertUtil.isBlank(username,"请输入数据库用户名");
        AppAssertUtil.isBlank(password,"请输入数据库密码");
        AppAssertUtil.isBlank(baseContext,"请输入顶级下文信息");
        AppAssertUtil.isBlank(context,"请输入自己的上下文信息");
        // tableNames is an array, so it gets the null check rather than a blank check; moduleName,
        // menuName, baseMenuId and tablePrefix are not checked at all.
        AppAssertUtil.isNull(tableNames,"请输入表名称");

        // StringUtils.isEmpty treats only null and "" as missing, so a whitespace-only package
        // name or author is kept as given.
        if(StringUtils.isEmpty(packageName)){
            packageName="com.nebula.web.modules";
        }
        if(StringUtils.isEmpty(author)){
            author="写代码没有出息的";
        }


        //自动生成id扩展
        String sqlId1=IdWorker.getIdStr();
        // initTableMap draws five new ids for each table, so every table's sql.sql has its own menu ids.
        String sqlId2=IdWorker.getIdStr();
        String sqlId3=IdWorker.getIdStr();
        String sqlId4=IdWorker.getIdStr();
        String sqlId5=IdWorker.getIdStr();

        // PackageConfig joins parent, module and this segment, so the default package with
        // moduleName "sys" puts controllers in com.nebula.web.modules.sys.controller.
        String controllerName="controller";

        // Each path ends with a separator so baseContext can be appended directly, e.g. outputDir
        // "out" gives "out/js/" and then "out/js/<baseContext>/<context>/<table>/add.js".
        String jsPath = outputDir.concat(File.separator).concat("js").concat(File.separator);
        String ftlPath = outputDir.concat(File.separator).concat("html").concat(File.separator);
        String sqlPath = outputDir.concat(File.separator).concat("sql").concat(File.separator);

        List<TableFill> tableFillList=new ArrayList<>();
        // The column ASDD_SS is registered with INSERT_UPDATE fill, so any table that has a column
        // of that name gets a field marked for filling on insert and on update.
        tableFillList.add(new TableFill("ASDD_SS",FieldFill.INSERT_UPDATE));


        // Passing null makes getFileOutConfigs start a new list instead of appending to an
        // existing one.
        List<FileOutConfig> fileOutConfigs=getFileOutConfigs(codeType, ftlPath, jsPath, sqlPath, baseContext, context, null);

        DataSourceConfig dataSourceConfig=getDataSourceConfig(dbtype, database, username, password, ip, port,oracleServerId);

        AutoGenerator mpg = new AutoGenerator();
        // Because file override is on, every run overwrites files already at the generated paths.
        mpg.setGlobalConfig(
                new GlobalConfig()
                        .setOutputDir(outputDir)//生成输出路径
                        .setFileOverride(true)//覆盖输出文件
                        .setEnableCache(false)
                        .setBaseResultMap(false)//xml ResultMap
                        .setBaseColumnList(false)//xmlcolumn
                        .setAuthor(author) //作者
        );
        mpg.setDataSource(dataSourceConfig);

        // A null prefix becomes an empty array, so nothing is stripped; with prefix "t_" and table
        // "t_user_role", underline_to_camel gives the entity UserRole.
        mpg.setStrategy(new StrategyConfig()
                .setTablePrefix((tablePrefix==null? new String[]{}:tablePrefix))  // 此处可以修改为您的表前缀
                .setNaming(NamingStrategy.underline_to_camel)  // 表名生成策略
                .setInclude(tableNames)   // 需要生成的表
                .setTableFillList(tableFillList)
        );
        mpg.setPackageInfo(
                new PackageConfig()
                        .setModuleName(moduleName)
                        .setParent(packageName)
                        .setController(controllerName)
        );
        // The generator calls initMap once to build the shared map, then calls initTableMap before
        // rendering each table. Strings such as "${request.contextPath}" are plain Java text, so
        // they reach the generated pages unevaluated and are resolved later when those pages
        // render.
        mpg.setCfg(
                new InjectionConfig() {
                    @Override
                    public void initMap() {
                        Map<String, Object> map = new HashMap<>();
                        //添加到mp全局变量,可以在模板中找到到
                        map.put("abc", this.getConfig().getGlobalConfig().getAuthor() + "-mp");
                        // Templates print this dollar sign to write ${...} expressions into
                        // generated .ftl files without FreeMarker evaluating them during
                        // generation.
                        map.put("tag$", "$");
                        map.put("sqlId1", sqlId1);
                        map.put("sqlId2", sqlId2);
                        map.put("sqlId3", sqlId3);
                        map.put("sqlId4", sqlId4);
                        map.put("sqlId5", sqlId5);
                        map.put("context", context);
                        map.put("baseMenuId", baseMenuId);
                        map.put("menuName", menuName);
                        // These two values are written as text into the generated pages, where
                        // they set up and use the Spring Security tag library.
                        map.put("authenticate", "@sec.authorize");
                        map.put("assign", "#assign sec=JspTaglibs[\"http://www.springframework.org/security/tags\"]");
                        map.put("baseContext", baseContext);
                        map.put("contextPath", "${request.contextPath}");
                        map.put("randomNum", "${randomNum}");
                        map.put("tableId", tableId);
                        this.setMap(map);
                    }

                    @Override
                    public void initTableMap(TableInfo tableInfo) {
                        // The keys sqlId1 to sqlId5 are the same ones initMap wrote, so each put
                        // replaces an earlier value in the one reused map rather than adding
                        // entries.
                        for (int i = 1; i <= 5; i++) {
                            this.getMap().put("sqlId" + i, IdWorker.getIdStr());
                        }
                    }
                }.setFileOutConfigList(fileOutConfigs));

        // setXml(null) stops mapper XML output. Only the exact string "api" selects the api
        // controller template; null or any other value gets the standard controller, whereas
        // getFileOutConfigs treats null like "api" and adds no page files.
        mpg.setTemplate(
                new TemplateConfig().setXml(null).setController((codeType != null && "api".equals(codeType) ? "/templates/ftl/api.java" : "/templates/ftl/controller.java"))
        );
        // With the FreeMarker engine, template paths such as /templates/ftl/controller.java are
        // used with an .ftl suffix added.
        mpg.setTemplateEngine(new FreemarkerTemplateEngine());
        // execute connects to the database, reads the included tables and writes every configured
        // file in a single pass.
        mpg.execute();
    }

    /**
     * 功能描述 数据库配置信息
     * @return com.baomidou.mybatisplus.generator.config.DataSourceConfig    
     */ 
    private static DataSourceConfig getDataSourceConfig(DbType dbtype, String database, String username, String password, String ip,
            String port,boolean oracleServerId) {
        String url=null;
        DataSourceConfig config = new DataSourceConfig();
        config.setUsername(username);
        config.setPassword(password);
        // Only DbType.ORACLE selects Oracle settings; null and every other DbType fall through to
        // the MySQL driver and URL.
        if(dbtype != null && DbType.ORACLE.equals(dbtype)) {
            config.setDriverName(OracleDriver.class.getName());
            config.setDbType(DbType.ORACLE);
            // The two descriptors differ only in CONNECT_DATA: true passes database as SID, false
            // passes it as SERVICE_NAME.
            if(oracleServerId){
                url = "jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST ="+ip+" )(PORT = "+port+" )) (ADDRESS = (PROTOCOL = TCP)(HOST = "+ip+" )(PORT = "+port+")) (LOAD_BALANCE = yes) (CONNECT_DATA = (SID  =" + " " + database+ ")))";
            }else{
                url = "jdbc:oracle:thin:@(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST ="+ip+" )(PORT = "+port+" )) (ADDRESS = (PROTOCOL = TCP)(HOST = "+ip+" )(PORT = "+port+")) (LOAD_BALANCE = yes) (CONNECT_DATA = (SERVICE_NAME  =" + " " + database+ ")))";
            }
            // The override prints each column type it meets and then defers to the standard Oracle
            // conversion, so the Java types it produces are unchanged.
            config.setTypeConvert(new OracleTypeConvert(){
                @Override
                public IColumnType processTypeConvert(GlobalConfig globalConfig, String fieldType) {
                    System.out.println("转换类型：" + fieldType);
                    return super.processTypeConvert(globalConfig, fieldType);
                }
            });
        }else{
            config.setDriverName(Driver.class.getName());
            config.setDbType(DbType.MYSQL);
            url = "jdbc:mysql://"+ip+":"+port+"/" + database + "?useUnicode=true&allowPublicKeyRetrieval=true&useSSL=false&characterEncoding=utf8";
            config.setTypeConvert(new MySqlTypeConvert(){
                @Override
                public IColumnType processTypeConvert(GlobalConfig globalConfig, String fieldType) {
                    System.out.println("转换类型：" + fieldType);
                    return super.processTypeConvert(globalConfig, fieldType);
                }
            });
        }


        // Both branches assign url, so the config never leaves here without a URL.
        config.setUrl(url);
        return config;
    }

    /**
     * 功能描述 生成配置
     * @return java.util.List<com.baomidou.mybatisplus.generator.config.FileOutConfig>    
     */ 
    private static List<FileOutConfig> getFileOutConfigs(String codeType,String ftlPath, String jsPath, String sqlPath,String baseContext, String context,List<FileOutConfig> fileOutConfigs) {
        // A list passed in is appended to and returned as the same object; null starts a new one.
        if(fileOutConfigs== null){
            fileOutConfigs=new ArrayList<>();
        }

        // Null or "api" adds no page or script outputs, so only the sql.sql entry below is
        // produced.
        if(codeType == null || "api".equals(codeType)){

        } else{
            // 这里如果想生成js，这里要new FileOutConfig(生成的名字)
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/add.java.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    // Each table gets its own folder under context, e.g. html/<baseContext>/<context>/user/add.ftl.
                    return ftlPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "add.ftl";
                }
            });
            // This mirrors the add.ftl path under the js root, so each page template and its
            // script sit in parallel html and js trees.
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/add.js.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    return jsPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "add.js";
                }
            });

            // The list page and its script follow the same per-table folder layout as the add
            // files.
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/list.java.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    return ftlPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "list.ftl";
                }
            });
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/list.js.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    return jsPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "list.js";
                }
            });

            // The update page and its script complete the three page pairs made in standard mode.
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/update.java.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    return ftlPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "update.ftl";
                }
            });
            fileOutConfigs.add(new FileOutConfig("/templates/ftl/update.js.ftl") {
                @Override
                public String outputFile(TableInfo tableInfo) {
                    return jsPath + baseContext + File.separator + context + File.separator + tableInfo.getEntityPath() + File.separator + "update.js";
                }
            });
        }
        // The SQL script is added for every codeType. Its path skips baseContext and context, so
        // two runs with different contexts that produce the same entity path write to the same
        // sql.sql file.
        fileOutConfigs.add(new FileOutConfig("/templates/ftl/sql.java.ftl") {
            @Override
            public String outputFile(TableInfo tableInfo) {
                return sqlPath + File.separator + tableInfo.getEntityPath() + File.separator + "sql.sql";
            }
        });



        // The caller hands this list to InjectionConfig, which renders each entry once for each
        // included table.
        return fileOutConfigs;
    }


}
