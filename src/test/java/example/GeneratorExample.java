package example;

import com.baomidou.mybatisplus.annotation.DbType;

import java.util.Arrays;

import link.ahsj.generator.utils.GeneratorUtils;

/**
 * 功能描述 示例: GeneratorExample codeType outputDir ip port database username password tableName...
 */
public final class GeneratorExample {

    public static void main(String[] args) {
        GeneratorUtils.generator(args[0], null, "demo", DbType.MYSQL, args[1], "1", "演示", "id", "admin", "demo", null,
                args[2], args[3], args[4], args[5], args[6], new String[]{"t_"}, Arrays.copyOfRange(args, 7, args.length), false);
    }
}
