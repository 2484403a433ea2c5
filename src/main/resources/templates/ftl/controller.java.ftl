<#assign id = cfg.tableId!"id">
<#assign view = "${cfg.baseContext}/${cfg.context}/${table.entityPath}">
package ${package.Controller};

import ${package.Entity}.${entity};
import ${package.Service}.${table.serviceName};
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;
<#if api??>
<#assign body = "">
<#else>
<#assign body = "@ResponseBody\n    ">
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
</#if>

/**
 * ${table.comment!} 控制器
 *
 * @author ${author}
 * @since ${date}
 */
<#if api??>@RestController<#else>@Controller</#if>
@RequestMapping("/${view}")
public class ${table.controllerName} {

    @Autowired
    private ${table.serviceName} service;
<#if !api??>

    @GetMapping("/list")
    public String list() {
        return "${view}/list";
    }

    @GetMapping("/add")
    public String add() {
        return "${view}/add";
    }

    @GetMapping("/update")
    public String update(@RequestParam("${id}") String id, Model model) {
        model.addAttribute("record", service.getById(id));
        return "${view}/update";
    }
</#if>

    ${body}@GetMapping("/page")
    public Page<${entity}> page(Page<${entity}> page) {
        return service.page(page);
    }

    ${body}@PostMapping("/save")
    public boolean save(${entity} record) {
        return service.save(record);
    }

    ${body}@PostMapping("/update")
    public boolean update(${entity} record) {
        return service.updateById(record);
    }

    ${body}@PostMapping("/delete")
    public boolean delete(@RequestParam("${id}") String id) {
        return service.removeById(id);
    }
}
