/*
 * Same picker flow as the origin-account picker, but this one fills the settlement screen's main
 * account combo. On selection it reads the code from the chosen row's column 0 and loads the Conta
 * through the screen's DAO. It hands the Conta to resetarComboConta and setarContaAoCombo, then
 * disposes itself.
 */
package br.com.ixtarex.view.gui.crediario.quitacaocrediario.selecao;

import br.com.biblioteca.BibliotecaComponents;
import br.com.financeiro.infra.beans.Conta;
import br.com.financeiro.view.conta.ContaView;
import br.com.ixtarex.view.gui.Main;
import br.com.ixtarex.view.gui.crediario.quitacaocrediario.QuitacaoCrediarioGUI;

public class QuitacaoCrediarioContaSelecaoView extends ContaView
{
    private QuitacaoCrediarioGUI quitacaoGUI;
    public QuitacaoCrediarioContaSelecaoView(Main main, QuitacaoCrediarioGUI quitacaoGUI)
    {
        super(main);
        this.quitacaoGUI = quitacaoGUI;
    }

    @Override
    public void selecionar()
    {
        // getSelectedRow returns -1 when nothing is selected, so only an alert is shown and the
        // window stays open.
        if( super.tabela.getSelectedRow() == -1 )
        {
            BibliotecaComponents.alert(this, "Por favor, selecione um registro!");
        }
        else
        {
            String codigo = super.tabela.getModel().getValueAt(super.tabela.convertRowIndexToModel(super.tabela.getSelectedRow()), 0 ).toString();
            Conta conta = quitacaoGUI.getContaDAO().get(codigo);
            quitacaoGUI.resetarComboConta();
            quitacaoGUI.setarContaAoCombo(conta);
            dispose();
        }
    }
}
